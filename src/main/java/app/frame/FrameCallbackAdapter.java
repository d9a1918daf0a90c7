/*
 * Passes Choreographer frame callbacks to a FrameContinuation, resuming it with each frame's time
 * in nanoseconds, on the System.nanoTime time base.
 */
package app.frame;

import android.view.Choreographer;

import app.coroutine.Dispatchers;
import app.coroutine.FrameContinuation;

import kotlinx.coroutines.internal.q_2;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
   public final FrameContinuation dispatcher;

   @Override
   public final void doFrame(long nanos) {
      FrameContinuation continuation = this.dispatcher;
      int state = Dispatchers.state;
      continuation.resume(q_2.a, nanos);
   }

   public FrameCallbackAdapter(FrameContinuation dispatcher) {
      this.dispatcher = dispatcher;
   }

}
