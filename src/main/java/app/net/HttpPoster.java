/*
 * Sends one form-encoded POST to a fixed endpoint and returns the status code together with the
 * response text as a pair. postRequest opens the connection, applies the caller's headers, writes
 * the UTF-8 body, then reads the success or error stream line by line. closeStream closes each
 * stream on the way out and logs close failures through LogUtil. On any throwable, the pair
 * carries the last known status, or -1 if none was received, and the exception message in place of
 * the body.
 */
package app.net;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class HttpPoster {
   /**
    * Null is ignored, and a failing close is logged instead of thrown, so cleanup can never
    * replace the result that postRequest returns.
    */
   public final void closeStream(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Exception e) {
            LogUtil.logErrorThrowable(e);
         }
      }

   }

   /**
    * headers must not be null, and its keys and values must be Strings because each entry is cast.
    * Entries are set after Content-Type, so a caller's Content-Type header replaces the default.
    */
   public final Pair postRequest(String body, Map headers) {
      HttpURLConnection connection = null;
      DataOutputStream output = null;
      InputStream input = null;
      // Stays -1 until the server answers, so a failure while connecting or writing is reported
      // with code -1.
      int responseCode = -1;
      String response;

      try {
         connection = (HttpURLConnection)(new URL("https://h.trace.qq.com/kv")).openConnection();
         connection.setRequestMethod("POST");
         connection.setDoOutput(true);
         connection.setDoInput(true);
         connection.setUseCaches(false);
         connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
         if (!headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
               connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
            }
         }

         // Connecting and reading each give up after five seconds; a timeout lands in the catch
         // and its message becomes the response.
         connection.setConnectTimeout(5000);
         connection.setReadTimeout(5000);
         connection.connect();
         byte[] bytes = body.getBytes("UTF-8");
         output = new DataOutputStream(connection.getOutputStream());
         output.write(bytes);
         output.flush();
         // Closing and clearing the output here keeps the cleanup in the catch from closing it a
         // second time.
         output.close();
         output = null;
         responseCode = connection.getResponseCode();
         // Codes of 400 and above are read from the error stream, so an error page comes back as
         // text rather than as an exception.
         if (responseCode >= 400) {
            input = connection.getErrorStream();
         } else {
            input = connection.getInputStream();
         }

         // An error status with an empty body has no error stream; its text is then empty.
         BufferedReader reader = new BufferedReader(new InputStreamReader(
               input != null ? input : new ByteArrayInputStream(new byte[0]), "UTF-8"));
         StringBuilder builder = new StringBuilder();

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            builder.append(line);
            // Each line is followed by CRLF whatever line endings the server sent, so any
            // non-empty body comes back ending in a line break.
            builder.append("\r\n");
         }

         reader.close();
         response = builder.toString();
      } catch (Throwable e) {
         try {
            LogUtil.logErrorThrowable(e);
            // The exception message stands in for the body and may be null for exceptions that
            // carry none.
            response = e.getMessage();
         } finally {
            closeStream(output);
            closeStream(input);
            if (connection != null) {
               connection.disconnect();
            }

         }

         return new Pair<>(responseCode, response);
      }

      // Reached only on success. Closing the reader above already closed input, so this close is a
      // repeat.
      closeStream(input);
      connection.disconnect();
      return new Pair<>(responseCode, response);
   }
}
