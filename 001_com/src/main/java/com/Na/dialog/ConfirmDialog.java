package com.Na.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Na.Mileno.R;

/**
 * The update's question and quit dialog (layout dialog_confirm): the content text, a confirm
 * button (button1) and, when shown with two buttons, a cancel button (button2). Either button
 * closes the dialog and tells the listener; back does not close it.
 */
public class ConfirmDialog extends Dialog
{
	public interface OnConfirmListener
	{
		void onConfirm();

		void onCancel();
	}

	private final TextView mContent;
	private final View mCancel;
	private OnConfirmListener mListener;

	public ConfirmDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		setContentView(R.layout.dialog_confirm);
		setCancelable(false);
		mContent = (TextView)findViewById(R.id.textView2);
		mCancel = findViewById(R.id.button2);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null)
					mListener.onConfirm();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null)
					mListener.onCancel();
			}
		});
	}

	public void setContent(int resId)
	{
		mContent.setText(resId);
	}

	public void setContent(String content)
	{
		mContent.setText(content);
	}

	public void setOnConfirmListener(OnConfirmListener listener)
	{
		mListener = listener;
	}

	/**
	 * buttons: 1 shows the confirm button alone, 2 both.
	 */
	public void show(int buttons)
	{
		mCancel.setVisibility(buttons == 2 ? View.VISIBLE : View.GONE);
		show();
	}
}
