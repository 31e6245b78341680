/*
 * Dialog that inflates a layout, binds it with data binding and hands the binding to a Callback.
 * show() calls onBind first, so listeners are attached before the dialog appears. cancel() and
 * dismiss() report to onCancel and onDismiss before the base behaviour. dismiss() then drops the
 * callback, so showing the same dialog again binds nothing unless setCallback is called.
 */
package com.soldevo.ozunapianotiles.support;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

public final class BindingDialog<B> extends AppCompatDialog {
    private View contentView;
    private ViewDataBinding binding;
    private Callback callback;

    private BindingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(contentView);
        try {
            // A failed bind is only printed, which leaves binding null, and onBind then receives
            // null.
            binding = DataBindingUtil.bind(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <B> BindingDialog<B> create(Context context, int theme, int layout) {
        return new BindingDialog<>(context, theme, layout);
    }

    @Override
    public void cancel() {
        if (callback != null)
            callback.onCancel(this);
        // The base cancel also dismisses, so onCancel is followed by onDismiss.
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (callback != null)
            callback.onDismiss(this);
        super.dismiss();
        // Cleared only after onDismiss and the base dismiss have run, which releases the callback
        // and anything it holds.
        setCallback(null);
    }

    @Override
    public void show() {
        if (callback != null)
            callback.onBind(this, binding);
        super.show();
    }

    /**
     * Same as createWithCallback, but also sets whether the dialog can be cancelled.
     */
    public static <B> BindingDialog<B> createCancelableWithCallback(Context context, int theme, int layout, boolean cancelable, Callback<B> callback) {
        BindingDialog<B> dialog = new BindingDialog<>(context, theme, layout, callback);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static <B> BindingDialog<B> createWithCallback(Context context, int theme, int layout, Callback<B> callback) {
        return new BindingDialog<>(context, theme, layout, callback);
    }

    public <B> void setCallback(Callback<B> callback) {
        this.callback = callback;
    }

    private BindingDialog(Context context, int theme, int layout, Callback<B> callback) {
        this(context, theme, layout);
        this.callback = callback;
    }

    public static abstract class Callback<B> {
        public void onCancel(DialogInterface dialog) {
        }

        public void onDismiss(DialogInterface dialog) {
        }

        public abstract void onBind(DialogInterface dialog, B binding);
    }
}
