/*
 * Hosts the bottom tab bar and swaps one fragment at a time into R.id.frame. It starts on ShouYe,
 * and every tab change commits a fresh fragment instance. The fragment manager, radio group and
 * tab buttons sit in public static fields, and onBackPressed picks its action from the static
 * whereIm: 1 needs two back presses to exit, other values load a given fragment or pop the back
 * stack. onStop and finish drop four cached tables from DbUtils' database, and onCreate hands this
 * activity to the two Gift_Holder classes through their static fields.
 */
package com.bridezo.yiniu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.bean.TopTu;
import com.bridezo.yiniu.bean.ZuiXin;
import com.bridezo.yiniu.fragment.FuLi;
import com.bridezo.yiniu.fragment.ShouYe;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.fragment.YouXi;
import com.bridezo.yiniu.fragment.fragment_wode.Login;
import com.bridezo.yiniu.fragment.fragment_wode.Register;
import com.bridezo.yiniu.holder.Gift_Holder;
import com.bridezo.yiniu.holder.Gift_Holder_l;
import com.umeng.analytics.MobclickAgent;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MainActivity extends BaseActivity {
/**
 * Public and static, and only read in this class; onBackPressed switches on it, and its start
 * value of 1 selects the double-press exit.
 */
public static int whereIm = 1;
    public static RadioButton redio_FuLi ,radio_YouXi,radio_WoDe;
    public static FragmentManager manager;
    private FragmentTransaction transaction;
    public static RadioGroup radioGroup;
    /**
     * Time in ms of the press that showed the exit toast; it starts at 0, so the first back press
     * always falls in the toast branch.
     */
    private long exitTime;
    private DbManager db;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Gift_Holder.activity = this;
        Gift_Holder_l.activity = this;
        initView();
    }

    private void initView() {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The home fragment is committed directly, and the group is checked before its listener is
        // attached, so this check does not trigger a second ShouYe replace.
        transaction.replace(R.id.frame,new ShouYe());
        transaction.commit();
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        radioGroup.check(R.id.radio_button_sy);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = manager.beginTransaction();
                switch (checkedId)
                {
                    case R.id.radio_button_sy:
                        transaction.replace(R.id.frame,new ShouYe());
                        break;
                    case R.id.radio_button_yx:
                        YouXi youxi=new YouXi();
                        Bundle bundle=new Bundle();
                        // YouXi is the only tab fragment given arguments, a "position" of 1.
                        bundle.putInt("position",1);
                        youxi.setArguments(bundle);
                        transaction.replace(R.id.frame,youxi);
                        break;

                    case R.id.radio_button_fl:
                        transaction.replace(R.id.frame,new FuLi());
                        break;
                    case R.id.radio_button_wd:
                        transaction.replace(R.id.frame,new WoDe());
                        break;
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state is saved, where commit would throw.
                transaction.commitAllowingStateLoss();
            }
        });

        redio_FuLi = (RadioButton) findViewById(R.id.radio_button_fl);
        // A checked change fires only when the tab changes, so tapping the FuLi tab while it is
        // already selected would do nothing; this click listener, set once the tab is checked,
        // reloads a fresh FuLi on such taps.
        redio_FuLi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    redio_FuLi.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame,new FuLi()).commit();
                        }
                    });
                }
            }
        });

        radio_YouXi = (RadioButton) findViewById(R.id.radio_button_yx);


        radio_WoDe = (RadioButton) findViewById(R.id.radio_button_wd);
        // The same pattern for the WoDe tab, but it commits with commitAllowingStateLoss.
        radio_WoDe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    radio_WoDe.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.frame,new WoDe());
                            ft.commitAllowingStateLoss();
                        }
                    });
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tables are dropped on every stop, not only on exit; a DbException from one drop
        // skips the drops after it and is only printed.
        db= DbUtils.getDB();
        try {
            db.dropTable(TopTu.class);
            db.dropTable(AppInfo.class);
            db.dropTable(ZuiXin.class);
            db.dropTable(ReMen.class);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Repeats the drops because the double-press exit calls finish and then System.exit, which
        // ends the process before onStop could run.
        db=DbUtils.getDB();
        try {
            db.dropTable(TopTu.class);
            db.dropTable(AppInfo.class);
            db.dropTable(ZuiXin.class);
            db.dropTable(ReMen.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        switch (whereIm){
            case 1:
                // With the 2000 ms window, a first press at t sets exitTime; a second press at
                // t+1500 exits, while one at t+2500 shows the toast again and restarts the window.
                if ((System.currentTimeMillis() - exitTime) > 2000){
                    Utils.TS("再按一次退出程序！");
                    exitTime = System.currentTimeMillis();

                }else {
                    // Analytics is told about the kill before finish and System.exit end the
                    // process.
                    MobclickAgent.onKillProcess(this);
                    finish();
                    System.exit(0);//正常退出App
                }
                break;

            // Values 2 to 6 replace the frame with a fresh fragment (5 and 6 both load FuLi), 7
            // pops the back stack, and any other value makes back do nothing.
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,new WoDe() ).commit();
                break;

            case 3:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,new Login()).commit();
                break;

            case 4:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,new Register()).commit();
                break;

            case 5:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,new FuLi()).commit();
                break;

            case 6:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,new FuLi()).commit();
                break;
            case 7:
                getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
