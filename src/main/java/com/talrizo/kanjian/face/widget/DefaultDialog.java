/*
 * Builds a themed dialog from the widget_face_dialog layout, with a title, an optional message and
 * at most one button. Callers set text and a listener on the nested Builder, then call create,
 * which inflates the layout, fills its views and returns the dialog without showing it.
 */
package com.talrizo.kanjian.face.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrizo.kanjian.R;

public class DefaultDialog extends Dialog {
    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the dialog text until create runs, and each setter returns the same Builder so calls
     * can be chained. The int overloads resolve string resources through the context given to the
     * constructor. Each create call builds a new dialog from the current values, so one Builder
     * can produce several dialogs.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String negative;
        private android.content.DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context
                    .getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context
                    .getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setNegativeButton(int negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negative = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negative = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * The dialog is built with the DefaultDialog style, and the inflated layout has no parent
         * because null is passed as the root.
         */
        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            final DefaultDialog dialog = new DefaultDialog(context, R.style.DefaultDialog);

            View layout = inflater.inflate(R.layout.widget_face_dialog,null);
            // The title is set even when it is null, while the message is set only when it is
            // non-null. Otherwise the layout's own text for dialog_message stays.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // set the confirm button
            if (negative != null) {
                ((TextView) layout.findViewById(R.id.dialog_button))
                        .setText(negative);
                // Without a listener the button is still shown with its label, but tapping it does
                // nothing.
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_button))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog and BUTTON_NEGATIVE.
                                    // Nothing here dismisses the dialog, so the listener must call
                                    // dismiss if the dialog should close.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.dialog_button).setVisibility(
                        View.GONE);
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }

            dialog.setContentView(layout);
            return dialog;
        }

    }
}
