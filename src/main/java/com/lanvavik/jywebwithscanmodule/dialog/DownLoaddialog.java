/*
 * Non-cancelable dialog fragment that asks whether to download. Confirming calls the listener
 * registered through setListener, while cancelling shows a toast and closes the dialog. The
 * confirm handler never dismisses the dialog, so it stays open unless the listener closes it.
 */
package com.lanvavik.jywebwithscanmodule.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvavik.jywebwithscanmodule.R;

public class DownLoaddialog extends DialogFragment
{
    private TextView buttonSure, buttonCancel;
    /**
     * Null until setListener is called; a confirm tap with no listener does nothing beyond
     * logging.
     */
    public onClickDialogBtnListener mListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // 通过inflate加载xml文件
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        // 点击除了弹窗区域，弹窗是否消失，false为不消失
        setCancelable(false);

        // Both buttons come from the dialog_download layout; if either id is absent, findViewById
        // returns null and the setOnClickListener calls below throw.
        buttonSure = view.findViewById(R.id.btn_sure);
        buttonCancel = view.findViewById(R.id.btn_cancel);
        buttonSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("TAG", "onClick: 同意下载");

                if (mListener != null) {
                    mListener.onClickDialogBtn();
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("TAG", "onClick: 不下载的话什么也不做");
                // The toast is shown before dismiss, while the fragment is still attached and
                // getContext still returns its context.
                Toast.makeText(getContext(),"禁止下载第三方应用",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        return view;

    }

    // 按钮的回调接口
    public interface onClickDialogBtnListener
    {
        void onClickDialogBtn();
    }

    // 设置Button监听器
    public void setListener(onClickDialogBtnListener listener)
    {
        // The click handler reads mListener on every tap, so the listener can be set or replaced
        // before or after the view is created.
        this.mListener = listener;
    }
}
