/*
 * Runs a discover screen that loads hot topics once, queries topics live as the user types, and
 * keeps a recent-search history shown as clickable tags. Requests go out through persenterimpl
 * from initData and getData, and each reply comes back through sucecess, which fills the list
 * behind one of two RecyclerView adapters depending on the reply type. Picking a hot topic or a
 * search result stores its whitespace-stripped name and its id in two separate SharedPreferences
 * histories, redraws the tags and opens TopicActivity with the name. The delete icon wipes both
 * histories, and EventBus integers reload the hot list or empty the search box.
 */
package com.talrizo.kanjian.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.TopicActivity;
import com.talrizo.kanjian.adapter.MySerchadapter;
import com.talrizo.kanjian.adapter.MySerchadapter1;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.DserchBean;
import com.talrizo.kanjian.bean.HostSerchBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment  {
    private RelativeLayout adc;
    private RecyclerView recycelview2;
    private RecyclerView recys;
    private ImageView serch;
    private TagFlowLayout mFlowLayout;
    private TextView ls;
    private RelativeLayout rela;
    private TagFlowLayout id_flowlayout;
    private EditText ed_shaoppingname;
    private ImageView shandiao;
    private TextView btn;
    private ImageView back;
    ImageView clos;
    private RelativeLayout resecha;
    NestedScrollView rescroll;
    private View view;
    /**
     * Backing list of hotTopicAdapter; initData clears it and sucecess appends the server's hot
     * topics to it.
     */
    ArrayList<HostSerchBean.TopicListBean> list=new ArrayList<>();
    /**
     * Backing list of searchAdapter; sucecess replaces its contents on each query reply, and an
     * emptied search box clears it.
     */
    ArrayList<DserchBean.TopicListBean> courseListBeans = new ArrayList<>();
    MySerchadapter hotTopicAdapter;
    MySerchadapter1 searchAdapter;
    TagAdapter<String> tagAdapter;

        @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.discover_laout, container, false);
        return view;
    }

    @Override
    public void initview() {
            clos=(ImageView)view.findViewById(R.id.clos);
            resecha=(RelativeLayout)view.findViewById(R.id.resecha);
            rescroll=(NestedScrollView)view.findViewById(R.id.rescroll);
            back=(ImageView)view.findViewById(R.id.back);
            rela=(RelativeLayout)view.findViewById(R.id.rela);
            ed_shaoppingname=(EditText)view.findViewById(R.id.ed_shaoppingname);
            adc=(RelativeLayout)view.findViewById(R.id.adc);
            btn=(TextView)view.findViewById(R.id.btn);
            recycelview2=(RecyclerView)view.findViewById(R.id.recycelview2);
            recys=(RecyclerView)view.findViewById(R.id.recys);

            mFlowLayout=(TagFlowLayout)view.findViewById(R.id.id_flowlayout);
            ls=(TextView)view.findViewById(R.id.ls);
            shandiao=(ImageView)view.findViewById(R.id.shandiao);
            id_flowlayout=(TagFlowLayout)view.findViewById(R.id.id_flowlayout);
    }

    @Override
    public void initdata() {
            // Draws the stored history before anything else, which relies on initview having
            // already found rela and mFlowLayout.
            setspq();
            recycelview2.setLayoutManager(new LinearLayoutManager(getActivity()));
            recys.setLayoutManager(new LinearLayoutManager(getActivity()));
            initData();
            hotTopicAdapter =new MySerchadapter(list, getActivity());
            recycelview2.setAdapter(hotTopicAdapter);
            hotTopicAdapter.setOnItmClick(new MySerchadapter.OnItmClick() {
                @Override
                public void setData(int i) {
                    // The history gets the name with all whitespace removed, while the intent
                    // below still carries the name as received.
                    String str= replaceBlank(list.get(i).getTopicName());
                    saveSearchHistory(str);
                    saveSearchHistory1(list.get(i).getId()+"");
                    setspq();
                    rela.setVisibility(View.VISIBLE);
                    Intent intent=new Intent(getActivity(), TopicActivity.class);
                    intent.putExtra("topic",list.get(i).getTopicName()+"");
                    startActivity(intent);
                }
            });
    }

    @Override
    public void initlinsenter() {
            clos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ed_shaoppingname.setText(null);
                }
            });
        // Built here rather than in initdata, so searchAdapter exists before the text watcher
        // below can touch it.
        searchAdapter=new MySerchadapter1(courseListBeans,getActivity());
        recys.setAdapter(searchAdapter);
        searchAdapter.setOnItmClick(new MySerchadapter1.OnItmClicks() {
            @Override
            public void setData(int i) {
                String str= replaceBlank(courseListBeans.get(i).getTopicName());
                saveSearchHistory(str);
                saveSearchHistory1(courseListBeans.get(i).getId()+"");
                setspq();
                rela.setVisibility(View.VISIBLE);
                Intent intent=new Intent(getActivity(), TopicActivity.class);
                intent.putExtra("topic",courseListBeans.get(i).getTopicName()+"");
                startActivity(intent);
            }
        });
            ed_shaoppingname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (TextUtils.isEmpty(ed_shaoppingname.getText().toString())) {
                            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                            colseSoftInputMethod(ed_shaoppingname);

                        } else {
                            colseSoftInputMethod(ed_shaoppingname);
                            getData();
                        }


                    }
                    return false;
                }
            });
        // The search key on an empty box only shows the toast; otherwise it hides the keyboard and
        // runs the same query that typing already triggers. Returning false leaves the key event
        // to the default handling.
        ed_shaoppingname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(ed_shaoppingname.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        colseSoftInputMethod(ed_shaoppingname);
                        getData();
                    }
                }
                return false;
            }
        });
            ed_shaoppingname.addTextChangedListener(new TextWatcher() { //输入框内容监听
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Every edit that leaves text fires a fresh query, so results follow each
                    // keystroke; flag records that the box holds text for when the reply arrives
                    // in sucecess.
                    if (s.length() > 0) {
                        clos.setVisibility(View.VISIBLE);
                        getData();
                        flag=true;

                    } else {
                        flag=false;
                        clos.setVisibility(View.INVISIBLE);
                        // An emptied box drops the old results and hides the results panel at once
                        // instead of waiting for a reply.
                        courseListBeans.clear();
                        searchAdapter.notifyDataSetChanged();
                        resecha.setVisibility(View.GONE);
                    }
                }
            });
        shandiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the history block, then clears the name history and the id history; each
                // delete call redraws the tags through setspq.
                rela.setVisibility(View.GONE);
                delete();
                delete1();
            }
        });
    }
    /**
     * True while the search box holds text; sucecess checks it so a result handled after the box
     * was emptied does not show the results panel again.
     */
    boolean flag;

    @Override
    public void sucecess(Object object) {
            if (object instanceof HostSerchBean ){
                HostSerchBean da=(HostSerchBean)object;
                if (da.getStatus().equals("0")){
                    // Appends rather than replaces; duplicates are avoided only because initData
                    // clears list before each request.
                    list.addAll(da.getTopicList());
                    hotTopicAdapter.notifyDataSetChanged();
                }
            }
            if (object instanceof DserchBean ){
                DserchBean da=(DserchBean)object;
                // Only a status of "0" is handled; any other status leaves the current results and
                // panel untouched.
                if (da.getStatus().equals("0")){
                    courseListBeans.clear();
                    courseListBeans.addAll(da.getTopicList());
                    searchAdapter.notifyDataSetChanged();
                    // An empty reply hides the panel and toasts a no-match message; a non-empty
                    // one shows the panel only while flag says the box still has text.
                    if (da.getTopicList().size()==0){
                        resecha.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "没有符合的内容", Toast.LENGTH_SHORT).show();
                    }else {
                        if (flag){
                            resecha.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {

    }


    /**
     * Two preference files: one holds the recent topic names, the other holds the matching topic
     * ids; each is a single comma-joined string.
     */
    private static final String SEARCH_HISTORY = "linya_history";
    private static final String PREFERENCE_NAME = "superservice_ly";
    private static final String SEARCH_HISTORY1 = "lsID";
    private static final String PREFERENCE_NAME1 = "ID";


    /**
     * Moves history to the front of the stored name list, dropping an earlier copy so the same
     * name appears once, and keeps at most eight entries. Blank input is ignored.
     */
    public static void saveSearchHistory(String history) {

        SharedPreferences prefences = MyApplication.getContexta().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(history)) {
            return;
        }
        String longHistory = prefences.getString(SEARCH_HISTORY, "");
        // String.split drops trailing empty strings, so "a,b," gives [a, b], but an empty store
        // gives [""], one element, so the size check below is true even on first use.
        String[] tmpHistory = longHistory.split(",");
        List<String> history2 = new ArrayList<String>(Arrays.asList(tmpHistory)); //数组变成列表
        SharedPreferences.Editor editor = prefences.edit();
        if (history2.size() > 0) {
            int i = 0;
            for (i = 0; i < history2.size(); i++) {
                if (history.equals(history2.get(i))) {
                    history2.remove(i);
                    break;
                }
            }
            // Example: stored "a,b,c," and history "b" become [b, a, c], written back as "b,a,c,".
            // On first use [""] becomes [x, ""], written as "x,,", which reads back as [x].
            history2.add(0, history);


            // The list can hold at most nine entries at this point (eight stored plus the new
            // one), so removing one from the end keeps the cap at eight.
            if (history2.size() > 8) {
                history2.remove(history2.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (i = 0; i < history2.size(); i++) {
                sb.append(history2.get(i) + ",");
            }
            editor.putString(SEARCH_HISTORY, sb.toString());
            editor.commit();

        } else {
            editor.putString(SEARCH_HISTORY, history + ",");
            editor.commit();
        }
    }
    /**
     * Same move-to-front, eight-entry logic as saveSearchHistory, applied to the id list; unlike
     * it, there is no check for blank input.
     */
    public static void saveSearchHistory1(String history) {

        SharedPreferences prefences = MyApplication.getContexta().getSharedPreferences(PREFERENCE_NAME1, Context.MODE_PRIVATE);
        String longHistory = prefences.getString(SEARCH_HISTORY1, "");

        String[] tmpHistory = longHistory.split(",");
        List<String> history2 =  new ArrayList<String>(Arrays.asList(tmpHistory)); //数组变成列表
        SharedPreferences.Editor editor = prefences.edit();
        if (history2.size() > 0) {
            int i = 0;
            for (i = 0; i < history2.size(); i++) {
                if (history.equals(history2.get(i))) {
                    history2.remove(i);
                    break;
                }
            }
            history2.add(0, history);


            if (history2.size() > 8) {
                history2.remove(history2.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (i = 0; i < history2.size(); i++) {
                sb.append(history2.get(i) + ",");
            }
            editor.putString(SEARCH_HISTORY1, sb.toString());
            editor.commit();

        } else {
            editor.putString(SEARCH_HISTORY1, history + ",");
            editor.commit();
        }
    }

    /**
     * Reads the names back in most-recent-first order; an empty store splits to [""], which is
     * cleared so callers see an empty list.
     */
    public static List<String> getSearchHistory() {
        String longHistory = MyApplication.getContexta().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longHistory.split(",");
        List<String> history =  new ArrayList<String>(Arrays.asList(tmpHistory)); //数组变成列表

        if (history.size() == 1 && history.get(0).equals("")) {
            history.clear();
        }
        return history;
    }
    /**
     * Id counterpart of getSearchHistory, read from the id preference file with the same
     * empty-store handling.
     */
    public static List<String> getSearchHistory1() {
        String longHistory =  MyApplication.getContexta().getSharedPreferences(PREFERENCE_NAME1, Context.MODE_PRIVATE).getString(SEARCH_HISTORY1, "");
        String[] tmpHistory = longHistory.split(",");
        List<String> history =  new ArrayList<String>(Arrays.asList(tmpHistory)); //数组变成列表

        if (history.size() == 1 && history.get(0).equals("")) {
            history.clear();
        }
        return history;
    }

    /**
     * Ends by writing an empty string, so getSearchHistory then returns an empty list, and
     * refreshes the tags.
     */
    public void delete() {
        SharedPreferences prefences = MyApplication.getContexta().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String longHistory = prefences.getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longHistory.split(",");
        List<String> history = new ArrayList<String>(Arrays.asList(tmpHistory)); //数组变成列表
        history.clear();
        SharedPreferences.Editor editor = prefences.edit();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < history.size(); i++) {
            sb.append(history.get(i) + ",");
        }
        editor.putString(SEARCH_HISTORY, sb.toString());
        editor.commit();
        setspq();
    }
    /**
     * Does the same for the id list, leaving an empty string that getSearchHistory1 reads back as
     * an empty list.
     */
    public void delete1() {
        SharedPreferences prefences = MyApplication.getContexta().getSharedPreferences(PREFERENCE_NAME1, Context.MODE_PRIVATE);
        String longHistory = prefences.getString(SEARCH_HISTORY1, "");
        String[] tmpHistory = longHistory.split(",");
        List<String> history2 = new ArrayList<String>(Arrays.asList(tmpHistory)); //数组变成列表
        history2.clear();
        SharedPreferences.Editor editor = prefences.edit();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < history2.size(); i++) {
            sb.append(history2.get(i) + ",");
        }
        editor.putString(SEARCH_HISTORY1, sb.toString());
        editor.commit();
        setspq();
    }
    /**
     * Rebuilds the tag adapter from the stored names. It hides rela when the history is empty but
     * never shows it; the item click handlers do that.
     */
    public void setspq(){
        if (getSearchHistory().size() == 0) {
            rela.setVisibility(View.GONE);
        }
        // The adapter is built on one snapshot of the history, but getView and the tag click read
        // the preferences again, so each position relies on the store not changing in between.
        tagAdapter = new TagAdapter<String>(getSearchHistory()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                    TextView tvs =(TextView)LayoutInflater.from(getActivity()).inflate(R.layout.tv,mFlowLayout, false);
                if (getSearchHistory().size() != 0) {
                    tvs.setText(getSearchHistory().get(position));
                } else {
                    tvs.setText("");
                }
                return tvs;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent=new Intent(getActivity(), TopicActivity.class);
                // Opens the topic using the stored whitespace-stripped name, not the name as the
                // server sent it.
                intent.putExtra("topic",getSearchHistory().get(position)+"");
                startActivity(intent);
                return false;
            }

        });
        tagAdapter.notifyDataChanged();
    }
    /**
     * Clears list first so a reload triggered through reEventBus replaces the hot topics instead
     * of adding a second copy.
     */
    private void initData() {
        list.clear();
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "host_topic_list");
        persenterimpl.posthttp("", map, HostSerchBean.class,true);

    }

    /**
     * Asks for the first page with a limit of 1000, so in practice all matches arrive in one
     * reply; user_id is sent only when getUser returns a user, and the device id is always sent.
     */
    private void getData() {
        HashMap hashMap =  MapUtlis.Map();
        hashMap.put("service", "query_topic");
        hashMap.put("topic_name", ed_shaoppingname.getText().toString()+"");
        hashMap.put("page",  "1");
        hashMap.put("limit", "1000");
        if (getUser(getActivity())!=null){
            hashMap.put("user_id",  getUser(getActivity()).getId());
        }
        hashMap.put("phoneDeviceNumber",  DeviceUtils.getUniqueId(getActivity()));
        persenterimpl.posthttp("", hashMap, DserchBean.class,true);

    }
    /**
     * 去掉字符串中的所有空格、回车
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern removes every whitespace character, so "Hot Topic\n" becomes "HotTopic";
            // a null input yields "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Runs on the main thread because both branches touch views or adapters. The integer 6625
     * reloads the hot topics and 1100 empties the search box; any other value or type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer) {
            Integer obj = (Integer) o;
            if (obj == 6625) {
                initData();
            }
            if (obj == 1100) {
                // Clearing the text also fires the text watcher, which hides the close icon and
                // the results panel and empties the results.
                if (ed_shaoppingname != null)
                    ed_shaoppingname.setText(null);
            }
        }
    }
}
