/*
 * Static helpers for byte buffers: toByteArray copies the written part of a heap buffer's backing
 * array into a new array, and isEqual compares two long values.
 */
package app.net;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
   public static final int ZERO = 0;

   static {
      // Builds hex digit lookup tables; the tables are not kept.
      byte[] hexDigits = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
      byte[] highDigits = new byte[256];
      byte[] lowDigits = new byte[256];

      for(int i = 0; i < 256; ++i) {
         highDigits[i] = hexDigits[i >>> 4];
         lowDigits[i] = hexDigits[i & 15];
      }

   }

   /**
    * Copies from array index zero up to the current position, so the result is the bytes written
    * so far when the buffer's array starts at offset zero. A buffer at position 0 gives an empty
    * array, and buffer.array() throws for buffers with no accessible array.
    */
   public static byte[] toByteArray(ByteBuffer buffer) {
      int position = buffer.position();
      byte[] result = new byte[position];
      byte[] source = buffer.array();
      System.arraycopy(source, 0, result, 0, position);
      return result;
   }

   public static boolean isEqual(long first, long second) {
      return first == second;
   }
}
