/*
 * Shows and hides a connection status banner above a message list. onConnectionStateChanged
 * ignores repeats of the current state. It then either sets the banner text and retry button and
 * calls show, which slides the banner in with a Transition, or calls animateIn, which slides it
 * out with an AnimatorSet. Transition listeners move the shared state field through ENTERING and
 * ENTERED, and animator listeners move it through EXITING and EXITED. show and animateIn read that
 * field to skip redundant calls, and both paths reset the RecyclerView's padding around the banner
 * and the InputBox.
 */
package messaging.ui.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.concurrent.atomic.AtomicReference;

import zendesk.classic.messaging.ConnectionState;
import zendesk.classic.messaging.ui.InputBox;
import zendesk.classic.messaging.ui.MessagingView;

public class ConnectionStatusController {

    /**
     * Starts at EXITED; only the transition and animator listener callbacks change it.
     */
    public enum AnimationState {
        ENTERING, ENTERED, EXITING, EXITED
    }

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final View statusBanner;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TransitionSet transition;

    @NonNull
    public final AnimatorSet animator;

    /**
     * Last state passed to onConnectionStateChanged, starting at DISCONNECTED, so an initial
     * DISCONNECTED call does nothing.
     */
    @NonNull
    public final AtomicReference<ConnectionState> connectionState;

    /**
     * Read at click time by the retry button's handler, so it can be set or replaced after
     * construction; while it is null, retry taps are ignored.
     */
    @Nullable
    public View.OnClickListener clickListener;

    public AnimationState state = AnimationState.EXITED;

    /**
     * statusBanner must contain the views with ids i_2.v7 and i_2.u7, and its layout params must
     * be MarginLayoutParams, or the cast below throws. The sizes used by the exit animation are
     * read here, once.
     */
    public ConnectionStatusController(@NonNull ViewGroup container, @NonNull final RecyclerView recyclerView, @NonNull final InputBox inputBox, @NonNull View statusBanner) {
        this.container = container;
        this.statusBanner = statusBanner;
        this.connectionState = new AtomicReference<>(ConnectionState.DISCONNECTED);
        this.statusText = statusBanner.findViewById(zendesk.classic.messaging.p_2.i_2.v7);
        this.retryButton = statusBanner.findViewById(zendesk.classic.messaging.p_2.i_2.u7);
        // Wraps the listener rather than registering clickListener directly, because clickListener
        // may be set later.
        statusBanner.findViewById(zendesk.classic.messaging.p_2.i_2.u7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        this.transition = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(new Slide(Gravity.TOP))
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(MessagingView.d)
                .addListener(new TransitionListenerAdapter() {
                    // Captured when the transition is built and used below to size the bottom
                    // padding.
                    int paddingTop = recyclerView.getPaddingTop();

                    @Override
                    public void onTransitionStart(@NonNull Transition transition) {
                        state = AnimationState.ENTERING;
                    }

                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        // After the slide-in, adds the banner height to the list's top padding.
                        // The bottom padding becomes the larger of the InputBox height and the
                        // space left below the content. For example, a 1000 px list with 600 px of
                        // scroll range and 0 captured top padding gives 1000 - 600 - 0 = 400,
                        // which beats a 120 px InputBox.
                        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                                recyclerView.getPaddingTop() + statusBanner.getHeight(),
                                recyclerView.getPaddingRight(),
                                Math.max(inputBox.getHeight(), recyclerView.getHeight() - recyclerView.computeVerticalScrollRange() - paddingTop));
                        state = AnimationState.ENTERED;
                    }
                });

        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusBanner.getLayoutParams();

        animator = new AnimatorSet();

        // Start and end values are fixed here: the exit lowers the list's top padding and the
        // banner's top margin by the banner height, moving the banner up out of view.
        final ValueAnimator listSpace = ViewAnimators.createPaddingTopAnimator(recyclerView, recyclerView.getPaddingTop(), recyclerView.getPaddingTop() - statusBanner.getHeight(), MessagingView.d);
        final ValueAnimator message = ViewAnimators.createTopMarginAnimator(statusBanner, layoutParams.topMargin, layoutParams.topMargin - statusBanner.getHeight(), MessagingView.d);
        animator.playTogether(listSpace, message);

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {

            // Captured at construction so the end listener can undo the margin the animator
            // changed and can rebuild bottom padding from a fixed base.
            int savedTopMargin = layoutParams.topMargin;
            int paddingBottom = recyclerView.getPaddingBottom();

            @Override
            public void onAnimationStart(Animator animation) {
                state = AnimationState.EXITING;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring the margin after the banner is hidden lets the next show start from
                // the banner's normal position.
                layoutParams.topMargin = savedTopMargin;
                statusBanner.setLayoutParams(layoutParams);
                statusBanner.setVisibility(View.GONE);
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                        paddingBottom + inputBox.getHeight());
                state = AnimationState.EXITED;
            }
        });
    }

    /**
     * container must include the banner view with id i_2.w7.
     */
    @NonNull
    public static ConnectionStatusController create(@NonNull ViewGroup container, @NonNull RecyclerView recyclerView, @NonNull InputBox inputBox) {
        return new ConnectionStatusController(container, recyclerView, inputBox, container.findViewById(zendesk.classic.messaging.p_2.i_2.w7));
    }

    public void show() {
        // Skips the call while the banner is entering or already in. beginDelayedTransition must
        // run before the visibility change so that the Slide animates it.
        if (state != AnimationState.ENTERING && state != AnimationState.ENTERED) {
            TransitionManager.beginDelayedTransition(container, transition);
            statusBanner.setVisibility(View.VISIBLE);
        }
    }

    // Hides the banner; while it is still sliding in, waits for that transition to end first.
    public void animateIn() {
        switch (state) {
            case ENTERING:
                // Defers until the slide-in ends: the one-shot listener calls animateIn again and
                // then removes itself.
                transition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        animateIn();
                        ConnectionStatusController.this.transition.removeListener(this);
                    }
                });
                break;

            case EXITED:
            case EXITING:
                break;

            // Reached only from ENTERED.
            default:
                animator.start();
        }
    }

    public void onConnectionStateChanged(@NonNull ConnectionState conectionState) {
        // getAndSet stores the new state and returns the old one, so the switch runs only on a
        // change; two FAILED calls in a row update the banner once.
        if (this.connectionState.getAndSet(conectionState) != conectionState) {
            switch (conectionState) {
                case FAILED:
                    statusText.setText(zendesk.classic.messaging.p_2.o_2.N1);
                    retryButton.setVisibility(View.VISIBLE);
                    show();
                    break;

                // Same message as FAILED, but without the retry button.
                case UNREACHABLE:
                    statusText.setText(zendesk.classic.messaging.p_2.o_2.N1);
                    retryButton.setVisibility(View.GONE);
                    show();
                    break;

                case RECONNECTING:
                    statusText.setText(zendesk.classic.messaging.p_2.o_2.M1);
                    retryButton.setVisibility(View.GONE);
                    show();
                    break;

                // These states hide the banner instead of showing it.
                case CONNECTED:
                case DISCONNECTED:
                case CONNECTING:
                    animateIn();
                    break;
            }
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
