/*
 * Draws the driver's icon at a fixed map point, turned to the heading from the activity's
 * orientation listener, with a translucent circle showing the order range in meters. Two bitmaps
 * alternate on successive draw calls. All rotation is kept between save and restore, so overlays
 * drawn later are not rotated.
 */
package org.talletra.ctiot.driver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/**
 * 中心的司机图标 带旋转方向和定位精度圈的百度地图覆盖物
 */
final class OrientationOverlay extends Overlay {
    final DriverActivity activity;
    private float rotation = 0;
    private GeoPoint point = null;

    private boolean showFirst = false;

    private Bitmap bm1 = null;
    private Bitmap bm2 = null;
    // 图像中心偏移
    private float dx = 0;
    private float dy = 0;

    public OrientationOverlay(DriverActivity activity, GeoPoint point) {
        super();
        this.activity = activity;
        this.point = point;

        // 载入资源路径的图片到bitmap
        bm1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.orietationpic3);
        bm2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.orietationpic4);
        // The integer halves of both bitmaps are averaged into one center offset; for example,
        // widths 40 and 48 give (20+24)/2 = 22.
        dx = (bm1.getWidth()/2+bm2.getWidth()/2)/2;
        dy = (bm1.getHeight()/2+bm2.getHeight()/2)/2;
        showFirst = true;
    }

    public final GeoPoint getPoint() {
        return this.point;
    }


    /**
     * Without an orientation listener, the last rotation is kept, starting at 0.
     */
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {

        //获取最新的传感器方向
        if(activity.orientationListener!=null)
            rotation = activity.orientationListener.getAzimuth();

        Point p = new Point();
        mapView.getProjection().toPixels(point, p);//参数为地图坐标、返回参数为屏幕象素画坐标

        //保存画布状态 绘制完成时恢复
        canvas.save(Canvas.MATRIX_SAVE_FLAG);

        // Rotating about the icon's own pixel turns the bitmap in place; the circle is centered on
        // the same pixel, so its position is unaffected.
        canvas.rotate(rotation, p.x, p.y);//旋转画布使图片旋转该方向
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // showFirst flips on every draw, so the two images swap on each redraw.
        if(showFirst) {//绘制第一幅图片
            canvas.drawBitmap(bm1, p.x - dx, p.y - dy, null);
            showFirst = !showFirst;
        }
        else {//绘制另一幅
            canvas.drawBitmap(bm2, p.x - dx, p.y - dy, null);
            showFirst = !showFirst;
        }	
        Paint p0 = new Paint(); //创建一个画笔  
        p0.setColor(Color.BLUE);	//设置画笔颜色  
        // Alpha 20 of 255 leaves the filled disk mostly see-through, while the outline below uses
        // 50 so it stands out.
        p0.setAlpha(20);
        p0.setStrokeWidth(10); // 设置画笔粗细  
        float radius = mapView.getProjection().metersToEquatorPixels(activity.orderRangeMeters);//将抢单范围（米）换算为屏幕像素
        canvas.drawCircle(p.x, p.y, radius, p0); //画实心圆圈  
        RectF oval3=new RectF(p.x - radius, p.y - radius,
                p.x + radius, p.y + radius);// 圆圈的外接矩形
        p0.setAlpha(50);
        p0.setStyle(Paint.Style.STROKE);//画空心圆
        p0.setStrokeWidth(2);
        p0.setAntiAlias(true);  
        canvas.drawArc(oval3, 0, 360, false, p0);//绘制圆圈，不是圆弧
        //恢复画布状态
        canvas.restore();

        super.draw(canvas, mapView, shadow);
    }

    public boolean onTap(GeoPoint p, MapView mapView) { 
        return super.onTap(p, mapView);
    }

}
