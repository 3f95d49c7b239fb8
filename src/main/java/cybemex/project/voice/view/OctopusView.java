/*
 * Shows a number as separate hundreds, tens and ones TextViews inside an inflated layout, and can
 * animate the digits one after another. The default layout is inflated on construction and can be
 * swapped with resetView, which binds the three digit views again; setResult, jump and destroy all
 * use whichever views were bound last.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.mirezo.action.Destroyable;

public class OctopusView extends RelativeLayout implements Destroyable {

    private Context mContext;

    private TextView tvBai;
    private TextView tvShi;
    private TextView tvGe;

    public OctopusView(Context context) {
        super(context);
        init(context);
    }

    public OctopusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OctopusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    /**
     * The new layout must contain the three digit ids, or the fields become null and setResult
     * fails.
     */
    public void resetView(int layoutId){
        removeAllViews();
        addView(inflate(mContext, layoutId, null));
        tvBai = findViewById(R.id.tv_zyj_bai);
        tvShi = findViewById(R.id.tv_zyj_shi);
        tvGe = findViewById(R.id.tv_zyj_ge);
    }

    private void initView() {
        addView(inflate(mContext, R.layout.layout_voice_game_zhangyuji, null));

        tvBai = findViewById(R.id.tv_zyj_bai);
        tvShi = findViewById(R.id.tv_zyj_shi);
        tvGe = findViewById(R.id.tv_zyj_ge);

    }

    /**
     * Splits by integer division: 357 gives 3, 5 and 7, while 1234 gives 12, 3 and 4, because the
     * hundreds slot takes everything above the tens.
     */
    public void setResult(int result) {
        int bai = result / 100;
        int shi = result % 100 / 10;
        int ge = result % 10;
        tvBai.setText(String.valueOf(bai));
        tvShi.setText(String.valueOf(shi));
        tvGe.setText(String.valueOf(ge));
    }

    /**
     * Loads a separate copy of the same animation for each digit so each can have its own start
     * offset: hundreds at once, tens after 500 ms, ones after 1000 ms; fill-after holds each digit
     * at its end state.
     */
    public void jump() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_small_game_chou_mic);
        animation.setFillAfter(true);
        tvBai.startAnimation(animation);

        Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.anim_small_game_chou_mic);
        animation1.setFillAfter(true);
        animation1.setStartOffset(500);
        tvShi.startAnimation(animation1);

        Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.anim_small_game_chou_mic);
        animation2.setFillAfter(true);
        animation2.setStartOffset(1000);
        tvGe.startAnimation(animation2);

    }

    @Override
    public void destroy() {
        tvBai.clearAnimation();
        tvShi.clearAnimation();
        tvGe.clearAnimation();
    }

}
