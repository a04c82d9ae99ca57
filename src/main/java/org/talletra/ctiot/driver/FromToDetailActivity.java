/*
 * Shows a start point and a destination as markers on a Baidu map and lets the driver jump between
 * them with two buttons. onCreate sets up the map manager, map view, zoom, icons and button
 * listeners. onPostCreate then reads the coordinates from the launching Intent, adds a
 * MarkerOverlay for each point present and picks the initial centre. onClick and the back key rely
 * on the hasFrom/hasTo flags and the points built there. Leaving by the back button or the back
 * key opens CommentsActivity with the FROM value that was received. The map manager is created in
 * onCreate and destroyed in onDestroy.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;

public class FromToDetailActivity extends MapActivity implements
		View.OnClickListener {

	private BMapManager mapManager = null;
	private MapView mapView = null;

	private MapController mapController = null;
	private String mapKey = null;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton = null;

	/**
	 * 查看出发地按钮
	 */
	private ImageButton fromButton = null;

	/**
	 * 查看目的地按钮
	 */
	private ImageButton toButton = null;

	/**
	 * 出发地图片
	 */
	private Drawable fromIcon = null;

	/**
	 * 目的地图片
	 */
	private Drawable toIcon = null;

	/**
	 * 定义固定在地图的绘制出发地点的图片层
	 */
	private MarkerOverlay fromOverlay = null;

	/**
	 * 定义固定在地图的绘制目的地点的图片层
	 */
	private MarkerOverlay toOverlay = null;

	/**
	 * 出发地的地图坐标对象
	 */
	private GeoPoint fromPoint = null;

	/**
	 * 目的地的地图坐标对象
	 */
	private GeoPoint toPoint = null;

	/**
	 * 标记是否有出发地坐标
	 */
	private boolean hasFrom = false;

	/**
	 * 标记是否有目的地坐标
	 */
	private boolean hasTo = false;

	/**
	 * 打开该界面的地点
	 */
	private int from = 0;

	/**
	 * Value of the FROMTO extra; 2 makes the destination the initial view and the highlighted
	 * button, any other value the start point.
	 */
	private int fromTo = 0;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * 按钮点击事件回调函数
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fromButton:
			// The point is only built in onPostCreate when both coordinates were positive;
			// otherwise a toast is shown and the map does not move. The two backgrounds swap so
			// the pressed button shows its pic1 state.
			if (hasFrom && (fromPoint != null)) {
				mapController.animateTo(fromPoint);
				fromButton.setBackgroundResource(R.drawable.frombuttonpic1);
				toButton.setBackgroundResource(R.drawable.tobuttonpic0);
			} else {
				Toast.makeText(FromToDetailActivity.this, "对不起 您没有设置出发地",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.toButton:
			if (hasTo && (toPoint != null)) {
				mapController.animateTo(toPoint);
				fromButton.setBackgroundResource(R.drawable.frombuttonpic0);
				toButton.setBackgroundResource(R.drawable.tobuttonpic1);
			} else {
				Toast.makeText(FromToDetailActivity.this, "对不起 您没有设置目的地",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.backButton:
			// 处理返回事件
			Intent t = null;

			String f = "FROM=" + from;

			t = new Intent(FromToDetailActivity.this, CommentsActivity.class);
			// The FROM value read from the launching Intent is passed on unchanged; finish()
			// removes this screen so back does not return to it.
			t.putExtra("FROM", from);
			startActivity(t);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 生命周期内调用的事件函数
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout is supplied
		// with setFeatureInt afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fromtodetailactivitylayout);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.fromtodetailactivitytitlelayout);

		mapKey = this.getResources().getString(R.string.MAPKEY);

		// 如果使用地图SDK，请初始化地图Activity
		if (mapManager == null) {
			mapManager = new BMapManager(this);
			mapManager.init(mapKey, null);
		}

		super.initMapActivity(mapManager);

		mapView = (MapView) findViewById(R.id.fromToDetailMapView);

		mapView.setDrawOverlayWhenZooming(true); // 设置在缩放动画过程中也显示overlay,默认为不绘制

		mapController = mapView.getController(); // 获取地图控制器

		// Zoom is three levels below the map's maximum, e.g. a maximum of 18 gives 15.
		mapController.setZoom(mapView.getMaxZoomLevel() - 3);

		fromIcon = this.getResources().getDrawable(R.drawable.frompic);
		toIcon = this.getResources().getDrawable(R.drawable.topic);

		fromButton = (ImageButton) findViewById(R.id.fromButton);
		toButton = (ImageButton) findViewById(R.id.toButton);
		backButton = (ImageButton) findViewById(R.id.backButton);

		fromButton.setOnClickListener(this);
		toButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		if (mapManager != null) {
			// Releases the map manager before the activity is torn down; nulling it makes a
			// repeated destroy do nothing.
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理按下back键(键名 - KEYCODE_BACK)的事件
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the back button: it opens CommentsActivity with the same FROM,
		// finishes this screen and consumes the event by returning true; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent t = null;
			t = new Intent(FromToDetailActivity.this, CommentsActivity.class);
			t.putExtra("FROM", from);
			startActivity(t);
			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 生命周期内调用的事件函数
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// -1 marks a coordinate as absent, both as the starting value and as the default when an
		// extra is missing.
		float fromLat = -1.0F;
		float fromLon = -1.0F;

		float toLat = -1.0F;
		float toLon = -1.0F;

		// 接收传递过来的地图坐标
		Intent intent = getIntent();
		if (intent != null) { // 参数传递正确
			from = intent.getIntExtra("FROM", 0);

			fromTo = intent.getIntExtra("FROMTO", 0);

			fromLat = intent.getFloatExtra("FROMLAT", -1.0F);

			fromLon = intent.getFloatExtra("FROMLON", -1.0F);

			toLat = intent.getFloatExtra("TOLAT", -1.0F);

			toLon = intent.getFloatExtra("TOLON", -1.0F);
		}

		// A point counts only when both its latitude and longitude are strictly greater than zero;
		// a value of 0 or less, including the -1 default, leaves the flag false and no marker is
		// added.
		if ((fromLat > 0) && (fromLon > 0)) { // 有出发地的人
			hasFrom = true;
		}

		if ((toLat > 0) && (toLon > 0)) { // 有目的地的人
			hasTo = true;
		}

		String f = "FROM=" + from;
		String ft = "出发地  Lat=" + fromLat + "  Lon=" + fromLon;

		String tt = "目的地  Lat=" + toLat + " Lon=" + toLon;

		// 坐标以微度传给GeoPoint
		if (hasFrom) {
			// Degrees are scaled by 1E6 and truncated to int microdegrees, e.g. a latitude of 30.5
			// becomes 30500000.
			fromPoint = new GeoPoint((int) (fromLat * 1E6), (int) (fromLon * 1E6));
			fromOverlay = new MarkerOverlay(this, fromIcon, fromPoint);
			mapView.getOverlays().add(fromOverlay);
		}

		if (hasTo) {
			toPoint = new GeoPoint((int) (toLat * 1E6), (int) (toLon * 1E6));
			toOverlay = new MarkerOverlay(this, toIcon, toPoint);
			mapView.getOverlays().add(toOverlay);
		}

		// The initial centre and button states follow FROMTO, matching what the buttons set when
		// pressed. Without that point the map keeps its centre.
		if (fromTo == 2) {
			if (toPoint != null)
				mapController.animateTo(toPoint);

			fromButton.setBackgroundResource(R.drawable.frombuttonpic0);
			toButton.setBackgroundResource(R.drawable.tobuttonpic1);
		} else {
			if (fromPoint != null)
				mapController.animateTo(fromPoint);

			fromButton.setBackgroundResource(R.drawable.frombuttonpic1);
			toButton.setBackgroundResource(R.drawable.tobuttonpic0);
		}
	}
}
