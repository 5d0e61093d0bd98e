/*
 * Sits between an upstream Flowable and a subscriber. It requests everything from upstream and
 * holds items in a bounded deque until the subscriber asks for them. onNext, onError and
 * onComplete write to the shared deque and flags, then call drain(). request and cancel change the
 * demand counter or the cancelled flag. drain() is the single place that emits downstream. The
 * AtomicInteger base acts as a work counter, so only one thread runs the emission loop at a time.
 * When the deque is full, the overflow strategy decides whether an item is dropped or the stream
 * fails.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.functions.Action;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import unnamed.FlowableWithUpstream;

/**
 * Operator holding the capacity, the overflow callback and the strategy. Each subscription gets
 * its own BackpressureBufferSubscriber, so buffers are never shared.
 */
public final class FlowableOnBackpressureBufferStrategy<T> extends FlowableWithUpstream<T, T> {
   public final long bufferSize;
   public final Action onOverflow;
   public final BackpressureOverflowStrategy overflowStrategy;

   public FlowableOnBackpressureBufferStrategy(Flowable<T> source, long bufferSize, Action onOverflow, BackpressureOverflowStrategy overflowStrategy) {
      super(source);
      this.bufferSize = bufferSize;
      this.onOverflow = onOverflow;
      this.overflowStrategy = overflowStrategy;
   }

   @Override
   public void subscribeActual(Subscriber<? super T> subscriber) {
      // Wraps the downstream in a fresh buffering subscriber and subscribes that wrapper to the
      // source.
      this.source.subscribe(new FlowableOnBackpressureBufferStrategy.BackpressureBufferSubscriber<T>(subscriber, this.onOverflow, this.overflowStrategy, this.bufferSize));
   }

   /**
    * The inherited integer counts pending drain requests. The first caller that raises it from 0
    * does the emitting, and later callers only bump it so the loop runs again.
    */
   public static final class BackpressureBufferSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
      public static final long serialVersionUID = 3240706908776709697L;
      public volatile boolean cancelled;
      public volatile boolean done;
      public final Subscriber<? super T> downstream;
      /**
       * Written before done is set in onError and read only after drain sees done, so the volatile
       * done write makes this value visible.
       */
      public Throwable error;
      public final long bufferSize;
      public final Action onOverflow;
      public final BackpressureOverflowStrategy overflowStrategy;
      /**
       * Every access goes through synchronized(queue), because onNext and drain may run on
       * different threads.
       */
      public final Deque<T> queue;
      /**
       * Outstanding downstream demand, raised by request and lowered in drain by the number of
       * items emitted.
       */
      public final AtomicLong requested;
      public Subscription upstream;

      public BackpressureBufferSubscriber(Subscriber<? super T> downstream, Action onOverflow, BackpressureOverflowStrategy overflowStrategy, long bufferSize) {
         this.downstream = downstream;
         this.onOverflow = onOverflow;
         this.overflowStrategy = overflowStrategy;
         this.bufferSize = bufferSize;
         this.requested = new AtomicLong();
         this.queue = new ArrayDeque<>();
      }

      public void drain() {
         // A non-zero previous value means another thread is already draining. Its loop will see
         // the increment and run one more pass instead.
         if (this.getAndIncrement() != 0) {
            return;
         }
         Deque<T> queue = this.queue;
         Subscriber<? super T> downstream = this.downstream;
         int missed = 1;

         do {
            long requestedCount = this.requested.get();
            long emitted;

            // Emits until the demand is used up or the deque runs dry. For example, with 3
            // requested and 5 buffered, three items go out and two stay queued.
            for (emitted = 0L; emitted != requestedCount; emitted++) {
               if (this.cancelled) {
                  this.clearQueue(queue);
                  return;
               }

               // done is read before polling. If done was already true and the poll still returns
               // null, no later onNext can add items, so completing here is correct.
               boolean isDone = this.done;
               T item;
               synchronized (queue) {
                  item = queue.poll();
               }

               boolean isEmpty = item == null;

               if (isDone) {
                  Throwable error = this.error;
                  // An error is delivered at once, even if items are still queued. Those items are
                  // discarded rather than emitted first.
                  if (error != null) {
                     this.clearQueue(queue);
                     downstream.onError(error);
                     return;
                  }

                  if (isEmpty) {
                     downstream.onComplete();
                     return;
                  }
               }

               if (isEmpty) {
                  break;
               }

               downstream.onNext(item);
            }

            // Demand is fully used, but a terminal event may be pending. Completion can still be
            // signalled without further requests once the deque is empty.
            if (emitted == requestedCount) {
               if (this.cancelled) {
                  this.clearQueue(queue);
                  return;
               }

               boolean isDone = this.done;
               boolean isEmpty;
               synchronized (queue) {
                  isEmpty = queue.isEmpty();
               }

               if (isDone) {
                  Throwable error = this.error;
                  if (error != null) {
                     this.clearQueue(queue);
                     downstream.onError(error);
                     return;
                  }

                  if (isEmpty) {
                     downstream.onComplete();
                     return;
                  }
               }
            }

            if (emitted != 0L) {
               // Subtracts what was emitted from the demand. With unbounded demand of
               // Long.MAX_VALUE, the helper leaves the counter at that value.
               BackpressureHelper.produced(this.requested, emitted);
            }

            // Removes the passes just handled. If more drain calls arrived meanwhile, missed stays
            // positive and the loop repeats.
            missed = this.addAndGet(-missed);
         } while (missed != 0);
      }

      public void clearQueue(Deque<T> queue) {
         synchronized (queue) {
            queue.clear();
         }
      }

      public void cancel() {
         this.cancelled = true;
         this.upstream.cancel();
         // Clears the buffer only when no drain is running. Otherwise the running loop sees
         // cancelled and clears it. The increment also keeps later drain calls from starting a new
         // loop.
         if (this.getAndIncrement() == 0) {
            this.clearQueue(this.queue);
         }

      }

      public void onComplete() {
         this.done = true;
         this.drain();
      }

      public void onError(Throwable error) {
         // A second terminal signal cannot reach the downstream, so it goes to the global plugin
         // error handler.
         if (this.done) {
            RxJavaPlugins.onError(error);
         } else {
            this.error = error;
            this.done = true;
            this.drain();
         }
      }

      public void onNext(T item) {
         // Items that arrive after a terminal event are dropped silently.
         if (this.done) {
            return;
         }
         Deque<T> queue = this.queue;
         boolean callOnOverflow = false;
         boolean callError = true;
         synchronized (queue) {
            // The deque can never grow past bufferSize, because a full deque always either
            // replaces an entry or rejects the item. For example, with bufferSize 2 holding [a, b]
            // and item c arriving, strategy 1 leaves [b, c] and strategy 2 leaves [a, c].
            if (queue.size() == this.bufferSize) {
               // ordinal 1 drops the head of the buffer, ordinal 2 its tail; any other strategy signals an error
               int ordinal = this.overflowStrategy.ordinal();
               if (ordinal == 1) {
                  queue.poll();
                  queue.offer(item);
                  callOnOverflow = true;
                  callError = false;
               } else if (ordinal == 2) {
                  queue.pollLast();
                  queue.offer(item);
                  callOnOverflow = true;
                  callError = false;
               }
            } else {
               queue.offer(item);
               callError = false;
            }
         }

         // After a replacement, no drain is called. The callback runs outside the lock so user
         // code never holds the deque's monitor.
         if (callOnOverflow) {
            Action onOverflow = this.onOverflow;
            if (onOverflow != null) {
               try {
                  onOverflow.run();
               } catch (Throwable ex) {
                  Exceptions.throwIfFatal(ex);
                  // The upstream is cancelled before the failure is routed through onError, so no
                  // more items come in while the error is being delivered.
                  this.upstream.cancel();
                  this.onError(ex);
               }
            }
         } else if (callError) {
            // Under the erroring strategy, a full deque ends the stream. Buffered items are
            // discarded when drain delivers the error.
            this.upstream.cancel();
            this.onError(new MissingBackpressureException());
         } else {
            this.drain();
         }
      }

      public void onSubscribe(Subscription subscription) {
         if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Demand is unbounded upstream because all flow control happens in the local deque and
            // the requested counter.
            subscription.request(Long.MAX_VALUE);
         }

      }

      public void request(long n) {
         // Non-positive amounts are rejected by the validator and do not change demand. Valid
         // amounts are added with saturation, so the total never overflows past Long.MAX_VALUE.
         if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(this.requested, n);
            this.drain();
         }

      }
   }
}
