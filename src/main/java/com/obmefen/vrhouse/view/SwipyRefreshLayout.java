package com.obmefen.vrhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.obmefen.vrhouse.R;

/**
 * Holds one scrolling child. A drag down while the child is at its top is a pull-down and calls
 * onRefresh; a drag up while the child is at its end is a pull-up and calls onLoad. The layout
 * attribute direction (top, bottom, both) says which of the two it takes, both where it is absent.
 */
public class SwipyRefreshLayout extends ViewGroup {
    private final SwipyRefreshLayoutDirection direction;
    private final CircleProgressBar progressBar;
    private final int touchSlop;
    private final int triggerDistance;
    private View target;
    private OnRefreshListener listener;
    private int firstIndex;
    /**
     * Handed to the next onLoad, then advanced by one; a pull-down sets it back to firstIndex.
     */
    private int index;
    private float downY;
    private SwipyRefreshLayoutDirection refreshingFrom = SwipyRefreshLayoutDirection.TOP;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipyRefreshLayout);
        direction = SwipyRefreshLayoutDirection.getFromInt(a.getInt(R.styleable.SwipyRefreshLayout_direction, 2));
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        progressBar = new CircleProgressBar(context);
        progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        progressBar.setVisibility(GONE);
        addView(progressBar);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != progressBar) {
            target = child;
        }
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
        index = firstIndex;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        progressBar.bringToFront();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        int size = MeasureSpec.makeMeasureSpec(triggerDistance * 3 / 4, MeasureSpec.EXACTLY);
        progressBar.measure(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        target.layout(0, 0, r - l, b - t);
        int size = progressBar.getMeasuredWidth();
        int left = (r - l - size) / 2;
        int top = refreshingFrom == SwipyRefreshLayoutDirection.TOP ? size / 2 : b - t - size * 3 / 2;
        progressBar.layout(left, top, left + size, top + size);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullFrom(ev.getY() - downY, touchSlop) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            SwipyRefreshLayoutDirection from = pullFrom(ev.getY() - downY, triggerDistance);
            if (from != null && listener != null) {
                refreshingFrom = from;
                setRefreshing(true);
                if (from == SwipyRefreshLayoutDirection.TOP) {
                    index = firstIndex;
                    listener.onRefresh(index);
                } else {
                    listener.onLoad(index);
                }
                index++;
            }
        }
        return true;
    }

    /**
     * TOP for a drag down of more than distance while the child is at its top, BOTTOM for a drag
     * up of more than distance while it is at its end, null otherwise or where direction forbids it.
     */
    private SwipyRefreshLayoutDirection pullFrom(float dy, int distance) {
        if (dy > distance && direction != SwipyRefreshLayoutDirection.BOTTOM && !target.canScrollVertically(-1)) {
            return SwipyRefreshLayoutDirection.TOP;
        }
        if (dy < -distance && direction != SwipyRefreshLayoutDirection.TOP && !target.canScrollVertically(1)) {
            return SwipyRefreshLayoutDirection.BOTTOM;
        }
        return null;
    }

    public interface OnRefreshListener {
        void onRefresh(int index);

        void onLoad(int index);
    }
}
