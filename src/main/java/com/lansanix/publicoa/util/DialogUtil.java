/*
 * Builds the app's small input dialogs and passes what the user entered to the given listener,
 * which may be null. Most of them come from createDialog, which loads a layout in one style and
 * makes btn_cancel dismiss; the sign dialog then replaces that handler so the button clears the
 * drawing. Each confirm button reads its fields only when tapped. The signature pad keeps finger
 * strokes in one Path and renders it onto a white bitmap written as a PNG file.
 */
package com.lansanix.publicoa.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.EditVerifyActivity;
import com.lansanix.publicoa.constant.Constants;
import com.lansanix.publicoa.impl.OnDialogClickListener;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.impl.OnFormSubmitListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 对话框工具：确认框、服务器地址、值班记录、表单提交确认、手写签名；用户输入的内容经传入的监听返回
 */
public class DialogUtil {

    /**
     * 确认框：点确定回调 onDetermine
     */
    public static Dialog createToastDialog(Context context, String msg, final OnDialogClickListener listener) {
        // A plain AlertDialog whose two buttons both close it; only the positive one also calls
        // the listener.
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDetermine();
                        }
                    }
                }).create();
    }

    /**
     * 服务器地址：地址与端口，端口为空时只返回地址，否则返回 "地址:端口"
     */
    public static Dialog createSettingUrlDialog(Context context, final OnEditUserListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_set_url);
        final EditText ip = (EditText) dialog.findViewById(R.id.tv_ip);
        final EditText port = (EditText) dialog.findViewById(R.id.tv_port);
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so "host " and port "8080" give "host:8080", while an
                // empty port leaves just "host". No scheme is added, and an empty address is
                // passed on as it is.
                String url = ip.getText().toString().trim();
                if (!TextUtils.isEmpty(port.getText().toString().trim())) {
                    url = url + ":" + port.getText().toString().trim();
                }
                if (listener != null) {
                    listener.onEditUser(url);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 值班记录：新增时 text 为空，修改时为原记录
     */
    public static Dialog createDutyDialog(Context context, String text, final OnEditUserListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_edit_duty);
        final EditText edit = (EditText) dialog.findViewById(R.id.edittext);
        edit.setText(text);
        // Puts the cursor after the existing text, so an edit continues the old record.
        edit.setSelection(edit.getText().length());
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text goes to the listener untrimmed, and an empty entry still reaches
                    // it.
                    listener.onEditUser(edit.getText().toString());
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 提交表单前确认：标题（CustomName）、说明（Description）、紧急程度（重要 "1"，普通 "0"）
     */
    public static Dialog createFormDialog(Context context, final OnFormSubmitListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_form_confirm);
        final EditText name = (EditText) dialog.findViewById(R.id.et_name);
        final EditText description = (EditText) dialog.findViewById(R.id.content);
        final RadioButton important = (RadioButton) dialog.findViewById(R.id.radio_important);
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs; the field values are read afterwards from
                // views that still hold them.
                dialog.dismiss();
                if (listener != null) {
                    // An empty title or description is passed as an empty string. Only the
                    // important radio sets the level, so any other selection counts as "0".
                    listener.onSubmit(name.getText().toString(), description.getText().toString(), important.isChecked() ? "1" : "0");
                }
            }
        });
        return dialog;
    }

    /**
     * 手写签名：确定后把签名存为PNG，路径交给 onSign
     */
    public static Dialog createSignDialog(Context context, final EditVerifyActivity.OnSignListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_sign);
        // The pad is added in code to fill the sign_view frame, so its size is the frame's size.
        final SignView signView = new SignView(context);
        ((FrameLayout) dialog.findViewById(R.id.sign_view)).addView(signView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the dismiss handler set by createDialog, so here
                // btn_cancel clears the strokes and the dialog stays open.
                signView.clear();
            }
        });
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is appended directly to getFileDir's result, with a millisecond
                // timestamp so successive signatures go to separate files.
                String path = Constants.getFileDir() + "sign_" + System.currentTimeMillis() + ".png";
                try {
                    signView.save(path);
                } catch (IOException e) {
                    ToastUtil.showMsg("签名保存失败");
                    // On failure the dialog stays open with the drawing intact, so the user can
                    // retry.
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onSign(path);
                }
            }
        });
        return dialog;
    }

    /**
     * 自定义布局的对话框，btn_cancel 关闭它（签名框里改为清除）
     */
    private static Dialog createDialog(Context context, int layout) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(layout);
        // Every layout passed here must contain btn_cancel, or findViewById returns null and this
        // call throws.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 手指书写的签名板
     */
    private static class SignView extends View {
        /**
         * One path holds every stroke. Each ACTION_DOWN starts a new sub-path with moveTo, so
         * separate strokes are not joined.
         */
        private Path mPath = new Path();
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignView(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(SystemUtil.dipTOpx(3));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Because getAction is not masked, a second finger's down never matches, and moves
            // always follow the first pointer's coordinates.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mPath.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the moves that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        void clear() {
            mPath.reset();
            invalidate();
        }

        void save(String path) throws IOException {
            // At least 1x1, since createBitmap rejects a zero width or height, as before the view
            // has been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // An ARGB_8888 bitmap starts fully transparent, so the white fill gives the black
            // strokes an opaque background in the PNG.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even if compress throws.
                out.close();
            }
        }
    }
}
