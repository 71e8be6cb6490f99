// Stand-in for the wallpaper module's LiveWallpaperService (com.wifimanager.safe.wallpapermodule): the app's live wallpaper.
package com.wifimanager.safe.wallpapermodule;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper that draws the drawable of the current system wallpaper over the whole surface
 * each time it becomes visible (black where there is none). Needs a manifest entry with
 * BIND_WALLPAPER and wallpaper meta-data.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new DrawEngine();
    }

    private class DrawEngine extends Engine {

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                Drawable wallpaper = null;
                try {
                    wallpaper = WallpaperManager.getInstance(LiveWallpaperService.this).getDrawable();
                } catch (SecurityException e) {
                    // Reading the system wallpaper needs storage permission; black stays.
                }
                if (wallpaper != null) {
                    wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    wallpaper.draw(canvas);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
