package callback;

import android.view.View;

/**
 * The click listener that the data-binding compiler generates for a binding whose layout sets
 * android:onClick: it hands each click on to the binding with the id of the view's expression.
 */
public final class ClickCallback implements View.OnClickListener {
  final ClickHandler mListener;
  final int mSourceId;

  public ClickCallback(ClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.handleTabClick(mSourceId, callbackArg_0);
  }

  public interface ClickHandler {
    void handleTabClick(int sourceId, View callbackArg_0);
  }
}
