// Stand-in for the TransformersTip library (not served by the registry): only the members the app calls.
// A PopupWindow below the anchor that shows the inflated layout. The tip gravity is kept, but the tip
// is always placed under the anchor.
package cn.bingoogolapple.transformerstip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The content is inflated on the first show() and then reused, so initView runs once; later setter
 * calls change only touch handling, offsets and dimming.
 */
public abstract class TransformersTip {
    private final View mAnchor;
    private final int mLayoutRes;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mShadowColor = Color.TRANSPARENT;
    private int mArrowHeightDp;
    private int mTipGravity;
    private int mTipOffsetXDp;
    private boolean mBackgroundDimEnabled;
    private boolean mDismissOnTouchOutside = true;

    public TransformersTip(View anchor, int layoutRes) {
        mAnchor = anchor;
        mLayoutRes = layoutRes;
    }

    protected abstract void initView(View contentView);

    public TransformersTip setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        return this;
    }

    public TransformersTip setArrowHeightDp(int arrowHeightDp) {
        mArrowHeightDp = arrowHeightDp;
        return this;
    }

    public TransformersTip setTipGravity(int tipGravity) {
        mTipGravity = tipGravity;
        return this;
    }

    public TransformersTip setTipOffsetXDp(int tipOffsetXDp) {
        mTipOffsetXDp = tipOffsetXDp;
        return this;
    }

    public TransformersTip setBackgroundDimEnabled(boolean backgroundDimEnabled) {
        mBackgroundDimEnabled = backgroundDimEnabled;
        return this;
    }

    public TransformersTip setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        mDismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    public void show() {
        Context context = mAnchor.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (mPopupWindow == null) {
            mContentView = LayoutInflater.from(context).inflate(mLayoutRes, new FrameLayout(context), false);
            FrameLayout root = new FrameLayout(context);
            int pad = dp2px(1);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp2px(4));
            // The shadow color only tints a 1 dp border here, where the library draws a real
            // shadow.
            bg.setStroke(pad, mShadowColor);
            root.setBackground(bg);
            root.addView(mContentView);
            initView(mContentView);
            mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOutsideTouchable(mDismissOnTouchOutside);
        mPopupWindow.setFocusable(mDismissOnTouchOutside);
        if (mPopupWindow.isShowing()) {
            return;
        }
        // No arrow is drawn in this stub: the arrow height only moves the popup that many dp below
        // the anchor.
        mPopupWindow.showAsDropDown(mAnchor, dp2px(mTipOffsetXDp), dp2px(mArrowHeightDp));
        if (mBackgroundDimEnabled) {
            dimBehind();
        }
    }

    public void dismissTip() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void dimBehind() {
        View container = mPopupWindow.getContentView().getRootView();
        if (!(container.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager wm = (WindowManager) mAnchor.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container.getLayoutParams();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;
        wm.updateViewLayout(container, lp);
    }

    private int dp2px(int dp) {
        return (int) (dp * mAnchor.getResources().getDisplayMetrics().density + 0.5f);
    }
}
