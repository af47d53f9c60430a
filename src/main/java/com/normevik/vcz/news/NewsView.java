/*
 * Builds a news screen of three swipeable pages above a ViewPager, with a row of three tab labels
 * and a sliding indicator bar. Each page is a NewsInformationView created with type 28, 29 or 30.
 * Everything is wired once from the constructor: the indicator is sized to a third of the screen
 * width, and labels and pages are paired by index 0 to 2. The pager listener keeps the label
 * colors and the indicator position in step with the pager. Tapping a label selects its page, and
 * the first selection of page 1 or 2 schedules that page's data load 1300 ms later.
 */
package com.normevik.vcz.news;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.ui.view.BaseView;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainTabbar;
import com.normevik.vcz.R;
import com.normevik.vcz.search.SearchActivity;

import java.util.ArrayList;

public class NewsView extends BaseView implements View.OnClickListener {

    TextView titleText;

    /**
     * Width of one tab in pixels, a third of the screen width; onPageScrolled multiplies it by the
     * scroll position to place the indicator.
     */
    int tarbarWidth;
    MainTabbar tab;
    
    Intent intent;
    
    BaseActivity context;

    ArrayList<View> arrayList;
    ArrayList<NewsInformationView> informationViews;
    NewsViewPagerAdapter adapter;

    ImageView searchBtn;
    ImageView tarBarView;//滑动条
    NewsInformationView informationView;//新闻资讯页面
    NewsInformationView arroudnView;//附近页面
    NewsInformationView special;//专题页面

    TextView textView_newsInformation;//新闻资讯文本框
    TextView textView_news_arround;//附近文本框
    TextView textView_special;//专题文本框

    View view_newsInformationLine;
    View view_arroundLine;
    View view_specialLine;
    /**
     * These arrays start out holding nulls because the fields are still unset here; titleInit
     * fills the array slots with the found views, and the named fields themselves stay null.
     */
    View views[]={view_newsInformationLine,view_arroundLine,view_specialLine};
    TextView textViews[]={textView_newsInformation,textView_news_arround,textView_special};
    /**
     * Index i of ViewSId and TextsId belongs to page i of the pager, so both must keep the same
     * order as informationViews.
     */
    int ViewSId[]={R.id.news_blue_line_fir,R.id.news_blue_line_sec,R.id.news_blue_line_thi};
    int TextsId[]={R.id.textView_newsInformation,R.id.textView_news_arround,R.id.textView_special};

    ViewPager pager;

    boolean fir_page = true;
    boolean sec_page = true;
    boolean thi_page = true;
    /**
     * Copies the three true values once at construction; later writes go to this array only, so
     * fir_page, sec_page and thi_page keep their first value.
     */
    boolean[] isfirstTime = new boolean[]{fir_page, sec_page, thi_page};
    int pageNumber;

    public NewsView(BaseActivity context) {
        super(context);
        this.context = context;
        titleInit();//设置标题栏样式，初始化滑动条，底部图文加载。
    }

    private void titleInit() {// 头部标题
        titleText = (TextView) GetView().findViewById(R.id.top_title_textview);
        titleText.setText("新闻");
        initTabBar();//设置滑动条的长度，位置，滑动方式。
        arrayList = new ArrayList<View>();
        informationViews = new ArrayList<NewsInformationView>();
        informationView = new NewsInformationView(context,28);//初始化新闻资讯页面
        arroudnView = new NewsInformationView(context,29);//初始化附近页面
        special = new NewsInformationView(context,30);//初始化专题页面
        informationViews.add(informationView);//把每个页面添加到集合中
        informationViews.add(arroudnView);
        informationViews.add(special);
        // The loop assumes exactly three labels, lines and pages; arrayList collects each page's
        // root view in tab order, and that order becomes the pager's page order.
        for (int i = 0; i < 3; i++) {
            textViews[i] = (TextView) GetView().findViewById(TextsId[i]);
            textViews[i].setOnClickListener(this);
            views[i] = GetView().findViewById(ViewSId[i]);
            arrayList.add(informationViews.get(i).getView());
        }
        adapter = new NewsViewPagerAdapter(arrayList);// 初始化pageradapter
        pager = (ViewPager) GetView().findViewById(R.id.news_vPager);
        pager.setAdapter(adapter);// 为viewpager加载适配器
        setViewPager();//为Viewpager添加监听器
        setTextColor(0);// 设置第一个为选中颜色
    }
    //初始化滑动条
    private void initTabBar(){
        tarBarView = (ImageView)GetView().findViewById(R.id.preferential_tarbar);
        DisplayMetrics ouMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(ouMetrics);
        // Integer division, e.g. a 1080 px wide screen gives 360 px per tab; any remainder pixels
        // are dropped.
        tarbarWidth = ouMetrics.widthPixels / 3;
        // The cast requires the indicator's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tarBarView.getLayoutParams();
        lp.width = tarbarWidth;
        tarBarView.setLayoutParams(lp);
    }

    //设置资讯各个选项的字体颜色
    private void setTextColor(int number){
        // Only the label at number turns orange and the other two are dimmed; a number outside 0
        // to 2 dims all three.
        for (int i = 0; i < 3; i++) {
            if (number == i) {
                textViews[i].setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                textViews[i].setTextColor(context.getResources().getColor(R.color.news_title_dam));
            }
        }
    }

    //重写父类方法

    @Override
    public int GetLayoutId() {
        return R.layout.news_view_layout;
    }

    /**
     * Nothing happens on show or hide; pages are built in the constructor and loaded on page
     * selection.
     */
    @Override
    public void OnViewShow() {
    }

    @Override
    public void OnViewHide() {
    }

    //选项卡及搜索栏按钮的监听器
    @Override
    public void onClick(View v) {
        // Labels map to pages 0, 1 and 2; setCurrentItem fires onPageSelected when the page
        // changes, which recolors the labels and may start a load.
        switch (v.getId()){
            case R.id.textView_newsInformation :
                pager.setCurrentItem(0);
                break;
            case R.id.textView_news_arround :
                pager.setCurrentItem(1);
                break;
            case R.id.textView_special :
                pager.setCurrentItem(2);
                break;
            case R.id.top_title_search_ibtn :
                // Search opens SearchActivity with the string extra "intent" set to "24".
                intent = new Intent(context,SearchActivity.class);
                intent.putExtra("intent","24");
                context.startActivity(intent);
                break;
            default:break;
        }
    }
    
    //ViewPager 的监听器
    private void setViewPager(){
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int index) {
                    // The delayed task reads index, so the page selected here is the one loaded
                    // even if the user moves to another page within 1300 ms.
                    pageNumber = index;
                    setTextColor(index);
                    // Page 0 is never loaded from here and keeps its flag true; pages 1 and 2 are
                    // flagged false as soon as the load is scheduled, so reselecting one quickly
                    // does not queue a second load.
                    if (isfirstTime[index]) {//如果是第一次加载附近或专题界面
                        if (index != 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    informationViews.get(index).getdata();//就启动定时器方法获取数据
                                }
                            }, 1300);
                            isfirstTime[index] = false;
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tarBarView.getLayoutParams();// 设置滑块的偏移量
                    // Example: with tarbarWidth 360, dragging from page 1 halfway toward page 2
                    // gives position 1 and offset 0.5, so leftMargin is 540.
                    lp.leftMargin = (int) ((position + positionOffset ) *tarbarWidth); // 父容器中的偏移量等于滑动的百分比乘以子条目的宽度再加上position的偏移量
                    tarBarView.setLayoutParams(lp);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

    }

}
