/*
 * Runs one deferred action chosen by the integer kind given at construction, casting the stored
 * target to the type that kind expects. Kind 0 finishes preparing a MediaPeriodImpl once every
 * sample stream reports a format, building per-track formats, setting prepared state, and
 * notifying the listener and continuer. Kinds 1, 2 and 4 make single calls on a Scheduler, a
 * Renderer or a Dispatch. Kind 3 drains an M3U8CacheTask's pending keys, and any other kind hands
 * the target to RealWebSocket.a.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Objects;

import app.download.M3U8CacheTask;
import app.download.Dispatch;
import drm.DrmConfig;
import util.MimeTypes;
import util.PrepareLock;
import session.SessionRequest;
import init.InitHolder;
import format.Format;
import scheduling.Scheduler;
import render.Renderer;
import metadata.Metadata;
import manifest.Manifest;

import okhttp3.internal.ws.RealWebSocket;

// Runs one of several deferred actions on its target, chosen by kind.
public final class TaskRunner implements Runnable {
	/**
	 * Selects the switch branch in run; the target must have the matching type or the cast throws
	 * ClassCastException.
	 */
	public final int kind;
	public final Object target;

	public TaskRunner(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Only kind 3 uses this: it sums the n() results to decide whether to call m(1).
		int result = 0;
		switch(this.kind) {
			case 0:
				MediaPeriodImpl mediaPeriodImpl = (MediaPeriodImpl) this.target;
				Manifest seekMap2 = mediaPeriodImpl.q;
				// Preparation proceeds only when L and v are false and u is true, so a repeat run
				// after v is set does nothing.
				if (!mediaPeriodImpl.L && !mediaPeriodImpl.v && mediaPeriodImpl.u) {
					if (seekMap2 != null) {
						// Wait until every sample stream has a format.
						for(SampleStreamImpl sampleStream2 : mediaPeriodImpl.s) {
							if (sampleStream2.q() == null) {
								// Leaves all state untouched when a stream has no format yet, so a
								// later run can retry.
								return;
							}
						}

						PrepareLock conditionVariable2 = mediaPeriodImpl.l;
						// Clears the flag while holding the lock object's monitor.
						synchronized(conditionVariable2) {
							conditionVariable2.a = false;
						}

						int trackCount3 = mediaPeriodImpl.s.length;
						TrackFormat[] trackGroupArray2 = new TrackFormat[trackCount3];
						boolean[] isAudioVideoFormatFlags2 = new boolean[trackCount3];
						mediaPeriodImpl.D = seekMap2.i();

						for(int trackIndex2 = 0; trackIndex2 < trackCount3; ++trackIndex2) {
							Format format2 = mediaPeriodImpl.s[trackIndex2].q();
							boolean isPrimaryType2 = MimeTypes.h(format2.i);
							isAudioVideoFormatFlags2[trackIndex2] = isPrimaryType2 || MimeTypes.j(format2.i);
							// Becomes true if any track's flag is set, and is never reset here.
							mediaPeriodImpl.x |= isAudioVideoFormatFlags2[trackIndex2];
							SessionRequest drmSessionManager3 = mediaPeriodImpl.r;
							if (drmSessionManager3 != null) {
								if (isPrimaryType2 || mediaPeriodImpl.t[trackIndex2].b) {
									DrmConfig drmInitData4 = format2.g;
									if (drmInitData4 == null) {
										drmInitData4 = new DrmConfig(drmSessionManager3);
									} else {
										drmInitData4 = drmInitData4.c(drmSessionManager3);
									}

									format2 = format2.h(drmInitData4);
								}

								// The Format is rebuilt only when its e is -1 and the session's a
								// is not -1. The fifth argument takes a; the other fields are
								// copied over.
								if (isPrimaryType2 && format2.e == -1) {
									int maxSupportedInstances2 = drmSessionManager3.a;
									if (maxSupportedInstances2 != -1) {
										format2 = new Format(format2.a, format2.b, format2.c, format2.d, maxSupportedInstances2, format2.f, format2.g, format2.h, format2.i, format2.j, format2.k, format2.l, format2.m, format2.n, format2.o, format2.p, format2.q, format2.r, format2.t, format2.s, format2.u, format2.v, format2.w, format2.x, format2.y, format2.z, format2.A, format2.B, format2.C);
									}
								}
							}

							Metadata metadata3 = format2.l;
							if (metadata3 != null) {
								mediaPeriodImpl.c.b(metadata3);
								// Metadata goes to c.b, and the track keeps a copy from e(null).
								format2 = format2.e(null);
							}

							trackGroupArray2[trackIndex2] = new TrackFormat(format2);
						}

						// F is true only when E is -1 and i() equals the sentinel; then y becomes
						// 7, otherwise 1.
						mediaPeriodImpl.F = mediaPeriodImpl.E == -1L && seekMap2.i() == -9223372036854775807L;
						mediaPeriodImpl.y = mediaPeriodImpl.F ? 7 : 1;
						mediaPeriodImpl.w = new MediaPeriodImpl.TrackInfo(seekMap2, new TrackGroups(trackGroupArray2), isAudioVideoFormatFlags2);
						mediaPeriodImpl.v = true;
						((PrepareListener)mediaPeriodImpl.f).n(mediaPeriodImpl.D, seekMap2.e(), mediaPeriodImpl.F);
						MediaPeriod.Continuer extractorOutput5 = mediaPeriodImpl.p;
						// Throws NullPointerException if p is null, after v is set and the
						// listener has been called.
						Objects.requireNonNull(extractorOutput5);
						extractorOutput5.m(mediaPeriodImpl);
					}
				}
				break;
			case 1:
				Scheduler schedulerSimplePlayComponent = (Scheduler)this.target;
				int schedulerFlag = Scheduler.M;
				schedulerSimplePlayComponent.q();
				
				break;
			case 2:
				Renderer renderer = (Renderer)this.target;
				renderer.z = true;
				renderer.C();
				break;
			case 3:
				M3U8CacheTask hlsVideoCacheTask = (M3U8CacheTask)this.target;
				if (!hlsVideoCacheTask.o.isEmpty()) {
					ArrayList<Integer> tmpInts = new ArrayList<>(hlsVideoCacheTask.o.size());
					// Copies the keys before clear, so the loop does not walk a map that has been
					// emptied.
					tmpInts.addAll(hlsVideoCacheTask.o.keySet());
					hlsVideoCacheTask.o.clear();

					for(Integer seq: tmpInts) {
						// Math.abs(Integer.MIN_VALUE) stays negative, so that key maps to index 0;
						// a key of -5 reads entry 5.
						result += hlsVideoCacheTask.n(hlsVideoCacheTask.m.get(seq != Integer.MIN_VALUE ? Math.abs(seq):0));
					}
				}

				// m(1) also runs when every n() result is zero or the results cancel out, as long
				// as p is non-empty.
				if (result == 0 && !hlsVideoCacheTask.p.isEmpty()) {
					hlsVideoCacheTask.m(1);
				}
				break;
			case 4:
				Dispatch dispatch = (Dispatch)this.target;
				InitHolder.d(dispatch.a, dispatch.i);

				break;
			default:
				// Every kind outside 0 to 4 lands here.
				RealWebSocket.a((RealWebSocket)this.target);
		}

	}
}
