/*
 * Compresses an image file off the main thread. beforeCompress runs at once on the caller's
 * thread; AsyncJob then downsamples the image, saves a JPEG and reports a path or an error message
 * on the main thread.
 */
package com.selrono.mvzby.util;

/**
 * 图片压缩: 后台压成 JPEG, 回调都在主线程
 */
public class ImageCompressUtil {
    private final OnImageCompressListener listener;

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
        new AsyncJob.AsyncJobBuilder<String>().doInBackground(new AsyncJob.AsyncAction<String>() {
            @Override
            public String doAsync() {
                // AsyncJob catches nothing itself, so any exception here becomes null and is
                // reported through error.
                try {
                    return PhotoUtils.compressAndSave(PhotoUtils.getSmallBitmap(path));
                } catch (Exception e) {
                    LogUtil.e("compress: " + e);
                    return null;
                }
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<String>() {
            @Override
            public void onResult(String result) {
                // A null path covers both a bitmap that failed to decode and a failed save.
                if (result != null) {
                    listener.finishCompress(result);
                } else {
                    listener.error("图片压缩失败");
                }
            }
        }).create().start();
    }
}
