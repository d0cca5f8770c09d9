package com.selrono.mvzby.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 图片压缩: 后台压成 JPEG, 回调都在主线程
 */
public class ImageCompressUtil {
    private final OnImageCompressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnImageCompressListener {
        void beforeCompress();

        void finishCompress(String newPath);

        void error(String msg);
    }

    public ImageCompressUtil(OnImageCompressListener listener) {
        this.listener = listener;
    }

    public void startCompress(final String path) {
        listener.beforeCompress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String newPath = null;
                try {
                    newPath = PhotoUtils.compressAndSave(PhotoUtils.getSmallBitmap(path));
                } catch (Exception e) {
                    LogUtil.e("compress: " + e);
                }
                final String result = newPath;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.finishCompress(result);
                        } else {
                            listener.error("图片压缩失败");
                        }
                    }
                });
            }
        }).start();
    }
}
