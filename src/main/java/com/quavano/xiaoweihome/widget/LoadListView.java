/*
 * ListView with a pull-to-refresh header. init inflates and measures the header, then hides it
 * with a negative top padding equal to its height. onScroll records whether the first item is
 * visible, and onTouchEvent uses that to track drags. A drag moves between the NONE_PULL_REFRESH,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING states and slides the header by a third of
 * the drag distance. updateHeaderState redraws the header for the current state. Lifting in the
 * release state calls the RefreshListener, and the header stays in REFRESHING until the owner
 * calls onRefreshComplete.
 */
package com.quavano.xiaoweihome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;

import java.util.Date;

public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView tipsTextView;

	private TextView lastUpdatedTextView;

	private ImageView arrowImageView;

	private ProgressBar progressBar;

	private RotateAnimation pullDownAnimation;

	private RotateAnimation releaseAnimation;

	/**
	 * Measured header height in pixels. It is both the hiding offset and the drag threshold:
	 * drag/3 must reach it to allow release.
	 */
	private int headerHeight;

	/**
	 * Current refresh state, always one of the constants below; it starts as NONE_PULL_REFRESH.
	 */
	private int state;

	private static final int NONE_PULL_REFRESH = 3;

	private static final int PULL_TO_REFRESH = 1;

	private static final int RELEASE_TO_REFRESH = 0;

	private static final int REFRESHING = 2;

	// never assigned here, but touch handling is skipped while in this state
	private static final int LOADING = 4;

	/**
	 * True while position 0 is the first visible item; only then are down and move events tracked.
	 */
	private boolean atTop = false;

	/**
	 * Set once per gesture when startY is captured, and cleared on up or cancel.
	 */
	private boolean touchStarted = false;

	/**
	 * Set on entering RELEASE_TO_REFRESH, so that falling back to PULL_TO_REFRESH plays
	 * releaseAnimation to turn the arrow back. It is cleared there and at the end of the gesture.
	 */
	private boolean pendingRefresh = false;

	/**
	 * Y position where tracking began; the drag distance is currentY minus this.
	 */
	private int startY;

	private RefreshListener refreshListener;

	public LoadListView(Context context) {
		super(context);
		init(context);
	}

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.setCacheColorHint(context.getResources().getColor(R.color.colorAccent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.lv_header, null);
		tipsTextView = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.lvHeaderLastUpdatedTv);
		arrowImageView = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.lvHeaderProgressBar);
		// The header is measured before layout so that headerHeight is known here, since hiding
		// the header needs it. For example, a 60px header gets top padding -60, which places it
		// fully above the list.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// The header is added with no data and as not selectable.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// Turns the arrow from 0 to -180 degrees about its centre when the drag crosses the
		// threshold; fillAfter keeps it turned.
		pullDownAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pullDownAnimation.setInterpolator(new LinearInterpolator());
		pullDownAnimation.setDuration(250);
		pullDownAnimation.setFillAfter(true);

		// Reverse turn, played when the drag falls back below the threshold.
		releaseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(new LinearInterpolator());
		releaseAnimation.setDuration(200);
		releaseAnimation.setFillAfter(true);

		state = NONE_PULL_REFRESH;
		atTop = false;
	}

	/**
	 * Gives a view that is not yet attached a measured size. A positive fixed layout height is
	 * measured exactly; otherwise the height is unspecified, so the view reports its natural
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int childHeightSpec;

		int lpHeight = layoutParams.height;

		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Only REFRESHING and NONE_PULL_REFRESH set the header padding here. In the two drag states,
	 * onTouchEvent sets the padding from the drag distance.
	 */
	private void updateHeaderState() {
		switch (state) {
			case REFRESHING:
				// Zero padding shows the whole header while refreshing.
				headerView.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
				tipsTextView.setText("正在刷新...");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				break;
			case PULL_TO_REFRESH:
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				// 是由RELEASE_TO_REFRESH状态转变来的
				if (pendingRefresh) {
					pendingRefresh = false;
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(releaseAnimation);
					tipsTextView.setText("下拉刷新");
				} else {
					tipsTextView.setText("下拉刷新");
				}
				break;
			case NONE_PULL_REFRESH:
				// Restores the negative padding, hiding the header above the list again.
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowImageView.clearAnimation();
				tipsTextView.setText("下拉刷新");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				break;
			case RELEASE_TO_REFRESH:
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				arrowImageView.startAnimation(pullDownAnimation);
				tipsTextView.setText("释放更新");
				break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * The owner must call this after handling onRefresh. Until then state stays REFRESHING, so
	 * moves are ignored and a lift does not collapse the header. It also stamps the last-updated
	 * time.
	 */
	public void onRefreshComplete() {
		state = NONE_PULL_REFRESH;
		lastUpdatedTextView.setText("最近更新:" + new Date().toString());
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
	                     int totalItemCount) {
		// Position 0 being first visible is what gates touch tracking in onTouchEvent.
		if (firstVisibleItem == 0) {
			atTop = true;
		} else {
			atTop = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are tracked only while the first visible item is 0; the end of a gesture always is.
		if (atTop || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!touchStarted) {
						touchStarted = true;
						startY = (int) ev.getY();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int currentY = (int) ev.getY();

					// Covers gestures that began below the top: tracking starts from the first
					// move seen once the list reaches the top.
					if (!touchStarted) {
						touchStarted = true;
						startY = currentY;
					}

					if (state == REFRESHING) {
						break;
					}

					// The state checks below run in order within one event, so a single move can
					// change state and then set the padding for the new state. With headerHeight
					// 60, a 90px drag gives 90/3=30 < 60, so PULL with padding -30. A 180px drag
					// gives 60 >= 60, so RELEASE with padding 0. A 240px drag gives padding 20.
					if (touchStarted && state != LOADING) {
						if (state == RELEASE_TO_REFRESH) {
							// Keeps the list pinned at its first row while the header is being
							// pulled.
							setSelection(0);
							if (((currentY - startY) / 3 < headerHeight) && ((currentY - startY) > 0)) {
								state = PULL_TO_REFRESH;
								updateHeaderState();
							} else if (currentY - startY <= 0) {
								state = NONE_PULL_REFRESH;
								updateHeaderState();
							}
						}
						if (state == PULL_TO_REFRESH) {
							setSelection(0);
							if ((currentY - startY) / 3 >= headerHeight) {
								state = RELEASE_TO_REFRESH;
								pendingRefresh = true;
								updateHeaderState();
							} else if (currentY - startY <= 0) {
								state = NONE_PULL_REFRESH;
								updateHeaderState();
							}
						}
						if (state == NONE_PULL_REFRESH) {
							if ((currentY - startY) > 0) {
								state = PULL_TO_REFRESH;
								updateHeaderState();
							}
						}
						if (state == PULL_TO_REFRESH) {
							headerView.setPadding(0, -1 * headerHeight + (currentY - startY) / 3, 0, 0);
						}
						if (state == RELEASE_TO_REFRESH) {
							headerView.setPadding(0, (currentY - startY) / 3 - headerHeight, 0, 0);
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Lifting from PULL, or a cancel, collapses the header. Lifting from RELEASE
					// starts refreshing and notifies the listener once.
					if (!(state == REFRESHING || state == LOADING)) {
						if (state == PULL_TO_REFRESH || ev.getAction() == MotionEvent.ACTION_CANCEL) {
							state = NONE_PULL_REFRESH;
							updateHeaderState();
						}
						if (state == RELEASE_TO_REFRESH) {
							state = REFRESHING;
							updateHeaderState();
							notifyRefresh();
						}
					}
					// Tracking is reset for the next gesture in every state, including while
					// refreshing.
					touchStarted = false;
					pendingRefresh = false;
					break;
			}
		}
		// The superclass still receives every event, so normal scrolling keeps working; the result
		// is always the superclass's.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Stamps the last-updated text whenever an adapter is set.
		lastUpdatedTextView.setText("最近更新:" + new Date().toString());
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Lets a pull work before any onScroll call has set atTop.
		atTop = true;
	}

}
