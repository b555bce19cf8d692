/*
 * Starts hidden and stores, through its setters, a layout resource id for each state and a retry
 * listener. inject is how one is put on screen over an existing view.
 */
package com.pelnotra.youngtunes.ui.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Placeholder laid over a content view for its empty, retry and loading states, each state a layout.
 */
public class StateView extends View {

    private int emptyResource;
    private int retryResource;
    private int loadingResource;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        super(context);
        // GONE takes no space in the layout, so an injected instance does not disturb its host
        // until made visible.
        setVisibility(GONE);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Puts a StateView over {@code view}: inside it when it is a group, else beside it in a frame. */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        // Added last, the StateView is drawn above the group's other children and fills the group.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The view must leave its parent before the frame can take it, since a view has only
            // one parent. The frame then takes the view's old index and layout params, so the
            // layout around it is unchanged.
            parent.removeView(view);
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.addView(view);
            frame.addView(stateView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        // When the view is not a group and has no parent, the StateView is returned without being
        // attached anywhere.
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
