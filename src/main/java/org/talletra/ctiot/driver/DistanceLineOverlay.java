/*
 * Draws a dashed red line between two map points, with a green label at its midpoint giving their
 * ground distance in kilometers. The distance is computed once in the constructor. Each draw call
 * re-projects both points to screen pixels, so the line follows panning and zooming.
 */
package org.talletra.ctiot.driver;

import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/**
 * 绘制司机和乘客之间的距离，直线 现实百度地图覆盖物 包含公里信息
 */
final class DistanceLineOverlay extends Overlay {
    final DriverActivity activity;
    float distance = 0;

    MapView mapView;
    GeoPoint P1;
    GeoPoint P2;

    public DistanceLineOverlay(DriverActivity activity, MapView mapView, GeoPoint P1, GeoPoint P2) {
        super();
        this.activity = activity;
        this.mapView = mapView;
        this.P1 = P1;
        this.P2 = P2;
        try {
            float[] results = new float[1];
            double lon = P1.getLongitudeE6() / 1E6;
            double lat = P1.getLatitudeE6() / 1E6;
            double lon1 = P2.getLongitudeE6() / 1E6;
            double lat1 = P2.getLatitudeE6() / 1E6;
            // distanceBetween takes latitude before longitude and fills results[0] with meters.
            // Dividing by 1000 gives km, so 2345.6 m becomes 2.3456, which is later printed as
            // 2.35.
            Location.distanceBetween(lat, lon, lat1, lon1, results);
            distance = results[0] / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 
     * 在地图上划线，两个点直接用虚线连接，并在中点显示距离
     */
    public void draw(Canvas canvas, MapView mapView, boolean shadow) 
    {

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.STROKE);

        // Dashes and gaps are 5 px each, starting 1 px into the pattern.
        paint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));


        Point p1 = new Point();
        Point p2 = new Point();
        mapView.getProjection().toPixels(P1, p1);//将第一个点转化为屏幕坐标点
        mapView.getProjection().toPixels(P2, p2);//将第二地图点转化为屏幕坐标点

        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        paint.reset();
        paint.setAntiAlias(true);//抗锯齿
        String info;

        info = String.format("%.2f", distance);
        // p1 is reused to hold the midpoint of the two screen points, where the label is placed.
        p1.set((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
        String tips = "距离:" + info + "公里";

        Paint pBackground = new Paint();
        MaskFilter mf = new BlurMaskFilter(3,Blur.OUTER );//BlurMaskFilter.Blur.OUTER   最外边模糊染色效果
        pBackground.setMaskFilter(mf);
        Paint textPaint = new Paint();
        Rect bounds = new Rect();
        pBackground.setStrokeWidth(3);

        // The label size is activity.textScale minus 5, but a result of 10 or less is replaced by
        // 15. For example, 12 gives 15 and 22 gives 17.
        float textsize = activity.textScale - 5;
        textsize = textsize > 10?textsize:15;//字体过小时使用15
        textPaint.setTextSize(textsize);

        textPaint.getTextBounds(tips, 0, tips.length(), bounds);

        int textWidth = bounds.width();
        int textHeight = bounds.height();
        int margintop = 0;
        // getTextBounds returns a box relative to the text origin; shifting it by the midpoint
        // less half the width and height moves the box next to the middle of the line.
        bounds.offset(p1.x - textWidth / 2 - margintop,p1.y - textHeight / 2);


        // The blurred outline is drawn first as a soft halo; then the paint is reset and the same
        // rectangle is filled solid.
        pBackground.setStyle(Paint.Style.STROKE);

        pBackground.setColor(0xff48d900);
        RectF rectF = new RectF(bounds);
        canvas.drawRoundRect(rectF, 3, 3, pBackground);//recF 圆角矩形  圆角的x轴半径 圆角y轴半径

        pBackground.reset();
        pBackground.setStyle(Paint.Style.FILL);
        pBackground.setColor(0xff48d900);
        canvas.drawRoundRect(rectF, 3, 3, pBackground);//recF 圆角矩形  圆角的x轴半径 圆角y轴半径

        textPaint.reset();
        textsize = activity.textScale - 5;
        textsize = textsize > 10?textsize:15;//字体过小时使用15
        textPaint.setTextSize(textsize);

        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setShadowLayer(1,1,1,Color.BLACK);
        textPaint.setAntiAlias(true);

        // The text starts at the box's left edge, with its baseline 5 px above the box bottom.
        canvas.drawText(tips, bounds.left, bounds.bottom - 5, textPaint);

        super.draw(canvas, mapView, shadow);
    }
}
