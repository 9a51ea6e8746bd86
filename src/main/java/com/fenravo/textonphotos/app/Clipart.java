/*
 * A movable, resizable, rotatable text box placed inside a RelativeLayout parent; its position is
 * kept entirely in the layout margins. A touch on the body drags it and shows its handles, the
 * scale handle resizes it along its rotated axes, the rotate handle spins it around its centre,
 * and the delete button removes it from the parent. The three touch handlers share layoutParams
 * and the basex/basey fields, each giving them its own meaning on ACTION_DOWN, so a MOVE only
 * makes sense after its own DOWN. The context must be MainActivity, which is told about deletes,
 * double taps and selection using mClipArtID.
 */
package com.fenravo.textonphotos.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Clipart extends RelativeLayout {

    public ImageButton btn_delete, btn_rotate, btn_scale;
    /**
     * basex/basey mean different things per handler: the touch offset from the margins when
     * dragging, the raw down point when scaling, and the start vector from the pivot when
     * rotating.
     */
    int basex, basey, pivx, pivy;
    StrokeTextView userText;
    RelativeLayout layGroup, layBg;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * When true, the handle listeners still consume touches but change nothing.
     */
    boolean freeze = false;
    long duration;
    int clickCount = 0;
    /**
     * Limit in milliseconds for the summed press times of two taps to count as a double tap.
     */
    static final int MAX_DURATION = 200;
    long startTime;
    ImageView imgring;
    public LayoutInflater mInflater;
    Context cntx;
    int baseh, basew, margl, margt;
    float startDegree;
    int mClipArtID;

    public Clipart(Context context, int clipArtId) {
        super(context);
        this.cntx = context;
        this.layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mClipArtID = clipArtId;

        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attach set to true, so the findViewById calls below find the children
        // inside this view.
        mInflater.inflate(R.layout.clipart, this, true);

        btn_rotate = findViewById(R.id.rotate);
        btn_scale = findViewById(R.id.sacle);
        btn_delete = findViewById(R.id.del);
        imgring = findViewById(R.id.image);
        userText = findViewById(R.id.clipart);
        userText.setGravity(Gravity.CENTER);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int w = displaymetrics.widthPixels;
        int h = displaymetrics.heightPixels;

        // Initial size is 1/1.2 of the screen width by a quarter of its height, e.g. 1080x1920
        // gives 900x480 pixels.
        layoutParams = new RelativeLayout.LayoutParams((int) (w / 1.2), h / 4);
        layGroup.setLayoutParams(layoutParams);


        touchEnable();
        btn_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeze == false) {
                    // The parent must be a RelativeLayout; it is clicked before this view is
                    // removed, then MainActivity is told which clip art went away.
                    layBg = (RelativeLayout) getParent();
                    layBg.performClick();
                    layBg.removeView(layGroup);
                    userText.setText("");

                    ((MainActivity) cntx).deleteClipArt(mClipArtID);
                }
            }

        });

        btn_scale.setOnTouchListener(new OnTouchListener() {
            int x2, y2, dx, dy;
            float reDegree;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze == false) {
                    x2 = (int) event.getRawX();
                    y2 = (int) event.getRawY();

                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                    switch (event.getAction()) {
                        // Records the raw finger position, current size and margins that every
                        // following MOVE is measured against.
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            basex = x2;
                            basey = y2;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Angle of the drag vector in screen coordinates, moved into 0..360.
                            reDegree = (float) Math.toDegrees(Math.atan2(y2 - basey, x2
                                    - basex));

                            if (reDegree < 0) {
                                reDegree += 360;
                            }

                            dx = x2 - basex;
                            dy = y2 - basey;

                            // project the drag onto the view's rotated axes
                            int cpx = (int) (Math.sqrt(dx * dx + dy * dy) * Math
                                    .cos(Math.toRadians(reDegree
                                            - layGroup.getRotation())));
                            // Example: with no rotation, a drag of dx=30, dy=40 has length 50, so
                            // cpx=30 and cpy=40; the width grows by 60 and the left margin shifts
                            // by 30, so the box grows on both sides and keeps its centre.
                            int cpy = (int) (Math.sqrt(dx * dx + dy * dy) * Math
                                    .sin(Math.toRadians(reDegree
                                            - layGroup.getRotation())));
                            int nw = basew + cpx * 2;
                            int nh = baseh + cpy * 2;

                            // Each axis is resized only while it stays above 150 pixels, so one
                            // axis can stop while the other still changes.
                            if (nw > 150) {
                                layoutParams.width = nw;
                                layoutParams.leftMargin = margl - cpx;
                            }

                            if (nh > 150) {
                                layoutParams.height = nh;
                                layoutParams.topMargin = margt - cpy;
                            }

                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                            break;
                    }
                    return true;
                }
                // Reached only when frozen, so the touch is consumed with no effect.
                return freeze;
            }
        });

        btn_rotate.setOnTouchListener(new OnTouchListener() {
            double angle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze == false) {
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();

                    int location[] = new int[2];

                    layBg.getLocationOnScreen(location);
                    // Touch point relative to the parent, matching the margin-based pivot below.
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            startDegree = layGroup.getRotation();
                            // Pivot is the view's centre in parent coordinates, taken from its
                            // margins and current size.
                            pivx = (layoutParams.leftMargin + getWidth() / 2);
                            pivy = (layoutParams.topMargin + getHeight() / 2);

                            basex = x - pivx;
                            // The y value is flipped so atan2 measures counter-clockwise angles;
                            // subtracting the current angle from the start angle then gives a
                            // clockwise rotation as View rotation expects.
                            basey = pivy - y;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            int dx = x - pivx;
                            int dy = pivy - y;

                            // angle between the start vector and the current vector around the pivot
                            angle = Math.toDegrees(Math.atan2(basey, basex))
                                    - Math.toDegrees(Math.atan2(dy, dx));

                            // The angle is cut to whole degrees and negatives are shifted up by
                            // 360 before being added to the rotation at ACTION_DOWN.
                            int degree = (int) angle;
                            if (degree < 0) {
                                degree = degree + 360;
                            }

                            layGroup.setRotation((startDegree + degree) % 360);
                            break;
                    }
                    return true;
                }

                return freeze;
            }
        });

    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    void touchEnable() {
        this.setOnTouchListener(new OnTouchListener() {
            int x2, y2;
            // A double tap found by this detector is reported to MainActivity with the text view.
            final GestureDetector gestureDetector
                    = new GestureDetector(
                    cntx,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            ((MainActivity) getContext()).clipArtDoubleClicked(userText);
                            return true;
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch, even when frozen, so the handles show and MainActivity is
                // told this clip art is selected.
                visiball();
                if (freeze == false) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            startTime = System.currentTimeMillis();
                            clickCount++;
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Offset of the finger from the top-left margins, so dragging keeps
                            // the finger at the same spot on the view.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            x2 = (int) event.getRawX();
                            y2 = (int) event.getRawY();

                            layBg = (RelativeLayout) getParent();

                            // The view may leave the parent by up to two thirds of its size on the
                            // left and top, and at least a third must stay visible on the right
                            // and bottom; e.g. parent 1080, view 900 allows a left margin from
                            // -599 to 779.
                            if ((x2 - basex) > -(layGroup.getWidth() * 2 / 3)
                                    && (x2 - basex) < (layBg.getWidth() - layGroup
                                    .getWidth() / 3)) {
                                layoutParams.leftMargin = x2 - basex;
                            }

                            if ((y2 - basey) > -(layGroup.getHeight() * 2 / 3)
                                    && (y2 - basey) < (layBg.getHeight() - layGroup
                                    .getHeight() / 3)) {
                                layoutParams.topMargin = y2 - basey;
                            }

                            // Right and bottom margins are reset to a fixed dimension on each
                            // move.
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_clipart);
                            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_clipart);

                            layGroup.setLayoutParams(layoutParams);

                            break;

                        case MotionEvent.ACTION_UP:

                            // Press times add up across taps, and the count is reset only at the
                            // second tap; presses of 80 and 90 ms total 170, within the limit. The
                            // gap between taps is not measured.
                            long time = System.currentTimeMillis() - startTime;

                            duration = duration + time;

                            // two taps whose combined press time is short count as a double tap
                            if (clickCount == 2) {

                                if (duration <= MAX_DURATION) {
                                    ((MainActivity) getContext()).clipArtDoubleClicked(userText);
                                }
                                clickCount = 0;
                                duration = 0;

                            }
                            break;
                    }

                }

                return true;

            }
        });
    }

    /**
     * Hides the handles and ring without telling MainActivity anything.
     */
    public void disableAll() {
        btn_delete.setVisibility(GONE);
        btn_rotate.setVisibility(GONE);
        btn_scale.setVisibility(GONE);
        imgring.setVisibility(GONE);
    }

    public void visiball() {
        btn_delete.setVisibility(VISIBLE);
        btn_rotate.setVisibility(VISIBLE);
        btn_scale.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);

        ((MainActivity) cntx).clipArtIsChecked(true, mClipArtID);
    }

}
