package media.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

import source.SourceEvents;

/**
 * Implementations are started with a playlist Uri and stopped when done; snapshots and refresh
 * errors are then looked up per playlist Uri.
 */
public interface PlaylistTracker {
  /**
   * Both exception types extend IOException, so they can surface through the maybeThrow methods,
   * which declare only IOException.
   */
  final class PlaylistStuckException extends IOException {}

  final class PlaylistResetException extends IOException {}

  /**
   * Marker type with no members; start receives one as its manifestParser argument.
   */
  interface PlaylistSnapshot {}

  /** Listener for primary playlist changes. */
  interface PlaylistListener {

    /** Called when the primary playlist changes. */
    void onPrimaryPlaylistChanged();

    /**
     * Called on a load error of the playlist at url; blacklistDurationMs is in milliseconds.
     */
    boolean onPlaylistError(Uri url, long blacklistDurationMs);
  }

  /** Returns the initial start time, in microseconds. */
  long getInitialStartTimeUs();

  /** Returns whether the snapshot of the playlist specified by {@code url} is valid. */
  boolean isSnapshotValid(Uri url);

  /**
   * Starts the playlist tracker.
   *
   * @param initialPlaylistUri The uri of the initial media playlist.
   * @param eventDispatcher A dispatcher to notify about loading events.
   */
  void start(
      Uri initialPlaylistUri, SourceEvents.Dispatcher eventDispatcher, PlaylistSnapshot manifestParser);

  /** Stops the playlist tracker. */
  void stop();

  /** Registers a {@link PlaylistListener}. */
  void addListener(PlaylistListener listener);

  /** Unregisters a listener registered with {@link #addListener}. */
  void removeListener(PlaylistListener listener);

  /** Returns the master playlist, or null. */
  @Nullable
  MasterPlaylist getMasterPlaylist();

  /**
   * Returns the snapshot of the playlist referenced by the provided {@link Uri}.
   *
   * @param url The {@link Uri} of the playlist.
   * @param isForPlayback Whether the snapshot is being requested for playback purposes.
   * @return The snapshot of the playlist referenced by {@code url}, or null.
   */
  @Nullable
  MediaPlaylist getPlaylistSnapshot(Uri url, boolean isForPlayback);

  /** Returns whether the stream is live. */
  boolean isLive();

  /**
   * Throws an error that's preventing refreshing any playlist, if there is one.
   *
   * @throws IOException The underlying error.
   */
  void maybeThrowPrimaryPlaylistRefreshError() throws IOException;

  /**
   * Throws an error that's preventing refreshing the specified playlist, if there is one.
   *
   * @param url The url of the playlist.
   * @throws IOException The underlying error.
   */
  void maybeThrowPlaylistRefreshError(Uri url) throws IOException;

  /**
   * Stops refreshing the specified playlist.
   *
   * @param url The url of the playlist.
   */
  void stopPlaylistRefresh(Uri url);
}
