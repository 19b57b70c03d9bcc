/*
 * Hosts a navigation graph under nav_search with a search box on top, and sends a query to one of
 * three result destinations chosen by the "sourceJump" extra (0, 1 or 2). initView reads the views
 * and extras. initData opens a first result screen when a scanned "qrContent" or a "rowsbean"
 * extra arrived, and submitSearch does the same for typed queries. While a result screen is shown,
 * setSearchHint locks the box and shows the query as its hint. resetSearchState, run on back or on
 * a touch on the box, unlocks it and puts the query back as text. Each text change flags the
 * URL-encoded query in HttpCancelInterceptor.activeActions and posts delayed work.
 */
package com.brivibex.bp.ui.acitivity;

import app.http.HttpCancelInterceptor;
import app.common.MainHandler;
import app.task2.SearchEditorListener;
import app.task2.SearchRunnable;
import app.ui.listeners.ToDoctorDirections;
import app.ui.listeners.ToSearchResultDirections;
import directions.ToWorkersOrderDirections;

import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchActivity extends BaseNormalActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView searchButton;
    public ImageView leftImage;
    public SearchView searchView;
    /**
     * Trimmed text of the previous query change, kept so that its flag can be cleared when the
     * next change arrives.
     */
    public String lastQuery;
    public EditText searchEditText;
    public NavController navController;
    /**
     * The field's original key listener, saved so resetSearchState can make the box editable again
     * after setSearchHint set it to null.
     */
    public KeyListener keyListener;
    public int sourceJump;
    public String orderClause;
    public String qrContent;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_search;
    }

    @Override
    public final void initData() {
        // Relies on initView having run first: it reads sourceJump and writes to titleView and
        // searchView, which initView assigns.
        RowsBean rowsBean = getIntent().getParcelableExtra("rowsbean");
        qrContent = getIntent().getStringExtra("qrContent");
        NavHostFragment nav_search = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_search);
        NavController controller = nav_search.getNavController();
        // Every navigate call below needs a controller, so the screen fails fast here if none is
        // available.
        if (controller != null) {
            navController = nav_search.getNavController();
        } else {
            throw new IllegalStateException("NavController is not available before onCreate()".toString());
        }
        // Source 1 only sets the title and opens nothing until the user submits a query; a
        // sourceJump outside 0 to 2 leaves both the title and the graph untouched.
        if (sourceJump == 1) {
            titleView.setText(R.string.bp_workers_order);
        } else if (sourceJump == 0) {
            titleView.setText(R.string.bp_customer_search);
            // A scanned code takes priority over rowsbean: it is shown in the box, then used both
            // as the query and, through getTimeRange, to pick the time range before the results
            // open.
            if (!TextUtils.isEmpty(qrContent)) {
                searchView.setQuery(qrContent,false);
                String timeRange = getTimeRange(qrContent);
                setSearchHint(qrContent);
                ToSearchResultDirections arg = new ToSearchResultDirections(qrContent, timeRange, RowsBean.INVALID_INSTANCE);
                navController.navigate(arg);
            } else if (rowsBean != null) {
                setSearchHint(getString(R.string.bp_doctor_search));
                ToSearchResultDirections arg = new ToSearchResultDirections("", "", rowsBean);
                navController.navigate(arg);
            }
        } else if (sourceJump == 2) {
            titleView.setText(getString(R.string.bp_create_ticket));
            if (rowsBean != null) {
                setSearchHint(getString(R.string.bp_doctor_search));
                ToDoctorDirections arg = new ToDoctorDirections("", "", rowsBean);
                navController.navigate(arg);
            }
        }
    }

    @Override
    public final void initView() {
        titleView = findViewById(R.id.tvTitle);
        searchButton = findViewById(R.id.tv_search);
        searchView = findViewById(R.id.searchView);
        leftImage = findViewById(R.id.ivLeft);
        // Defaults to 0 when the extra is missing, which selects the customer-search flow
        // everywhere sourceJump is checked.
        sourceJump = getIntent().getIntExtra("sourceJump", 0);
        orderClause = getIntent().getStringExtra("orderClause");
        // The text field inside SearchView is found through the framework id
        // android:id/search_src_text, so its size and colours can be set and its key listener
        // swapped.
        int searchSourceTextId = searchView.getContext().getResources().
                getIdentifier("android:id/search_src_text", null, null);
        searchEditText = (EditText) searchView.findViewById(searchSourceTextId);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.c999999));
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        keyListener = searchEditText.getKeyListener();
    }

    public final int[] recordLocation = new int[4];

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down that passes the bounds test against recordLocation while a result screen
        // (not searchFragment) is current, the box is unlocked and one screen is popped back
        // toward the search start.
        searchView.getLocationOnScreen(recordLocation);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getRawX() < recordLocation[2] && ev.getRawX() > recordLocation[0]
                    && ev.getRawY() < recordLocation[3] && ev.getRawY() > recordLocation[1]) {
                // 在searchView内点击
                if (navController.getCurrentDestination().getId() != R.id.searchFragment) {
                    resetSearchState();
                    navController.popBackStack();
                }
            }
        }
        // The event is passed on in every case, so the touch still reaches the views after the
        // reset.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public final void initListener() {
        searchButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        searchView.setOnQueryTextListener(new QueryListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                // A non-empty submit collapses the box, and returning false leaves SearchView's
                // default submit handling in place; the search button runs submitSearch.
                if (query.length() > 0) {
                    searchView.setIconified(true);
                }
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String newText) {
                // The previous query's key is set to false before the new one is set to true, so
                // only the latest query stays flagged; keys are the URL-encoded form, e.g. "blue
                // tag" becomes "blue+tag", so both puts must encode the same way.
                if (!TextUtils.isEmpty(lastQuery)) {
                    String encode = "";
                    try {
                        encode = URLEncoder.encode(lastQuery, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    HttpCancelInterceptor.activeActions.put(encode, false);
                }
                // The text is trimmed before it is stored, so "  ab " and "ab" produce the same
                // key.
                lastQuery = searchView.getQuery().toString().trim();
                String url = "";
                try {
                    url = URLEncoder.encode(lastQuery, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                HttpCancelInterceptor.activeActions.put(url, true);
                // The follow-up work runs on the main handler 300 ms after each change; returning
                // true tells SearchView that the change has been handled.
                MainHandler.MAIN.postDelayed(new androidx.activity.b_2(8, this), 300);
                return true;
            }
        });
        searchEditText.setOnEditorActionListener(new SearchEditorListener(this));
        searchView.post(new SearchRunnable(SearchActivity.this, 1));

    }

    /**
     * Puts the box into result mode. Removing the key listener blocks typing, the text is cleared
     * and the query is shown as a black hint instead, the search button is hidden and focus is
     * dropped. It also sets the title to customer search, whatever sourceJump set before.
     */
    public final void setSearchHint(String query) {
        titleView.setText(R.string.bp_customer_search);
        searchEditText.setKeyListener(null);
        searchEditText.setText(null);
        searchButton.setVisibility(View.GONE);
        searchEditText.setHintTextColor(getResources().getColor(R.color.black));
        searchEditText.setHint(query);
        searchView.clearFocus();
    }

    /**
     * Reverses setSearchHint: it restores the saved key listener and the search button, and turns
     * a query hint back into editable text.
     */
    public final void resetSearchState() {
        searchButton.setVisibility(View.VISIBLE);
        searchEditText.setKeyListener(keyListener);
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color));
        // Example: after searching "smith" the hint is "smith", so the text becomes "smith" and
        // the hint goes back to the default; when the hint already is the default, the text is
        // left alone so the placeholder is never copied in.
        if (!searchEditText.getHint().equals(getString(R.string.bp_doctor_search))) {
            searchEditText.setText(searchEditText.getHint());
        }
        searchEditText.setHint(R.string.bp_doctor_search);
        searchView.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            // popBackStack returns false when nothing could be popped (the start of the graph),
            // and then the activity closes. Otherwise the box is unlocked and the title is
            // restored for the source, since setSearchHint overwrote it.
            if (!Navigation.findNavController(this, R.id.nav_search).popBackStack()) {
                finish();
            } else {
                resetSearchState();
                if (sourceJump == 1) {
                    titleView.setText(R.string.bp_workers_order);
                } else if (sourceJump == 0) {
                    titleView.setText(R.string.bp_customer_search);
                } else if (sourceJump == 2) {
                    titleView.setText(getString(R.string.bp_create_ticket));
                }
                // Only sessions that started from a scanned code post a SearchRunnable, 100 ms
                // after the pop.
                if (!TextUtils.isEmpty(qrContent)) {
                    MainHandler.MAIN.postDelayed(new SearchRunnable(SearchActivity.this, 0), 100);
                }
            }
        }
        if (id == R.id.tv_search) {
            submitSearch();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        hideKeyboard();
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Maps the two localized preset phrases to "ONE_WEEK" and "ONE_MONTH"; any other text, such as
     * a name, gives "ALL_MATCH". The comparison is exact, so a preset with extra spaces counts as
     * free text, and query must not be null.
     */
    public final String getTimeRange(String query) {
        String result = "";
        if (query.equals(getString(R.string.bp_search_last_week))) {
            result = "ONE_WEEK";
        } else if (query.equals(getString(R.string.bp_search_last_month))) {
            result = "ONE_MONTH";
        } else {
            result = "ALL_MATCH";
        }
        return result;
    }

    public final void submitSearch() {
        String queryText = searchView.getQuery().toString();
        // An empty box navigates nowhere and posts nothing, but the keyboard is still hidden at
        // the end. A non-empty query is posted on the "insert_word" bus, and the box enters result
        // mode before navigating.
        if (!TextUtils.isEmpty(queryText)) {
            LiveEventBus.get("insert_word").post(queryText);
            String timeRange = getTimeRange(queryText);
            setSearchHint(queryText);
            // The destination follows sourceJump: 0 opens search results with no row, 1 the
            // workers-order screen with an empty third argument, and 2 the doctor screen; any
            // other value navigates nowhere.
            if (sourceJump == 0) {
                ToSearchResultDirections arg = new ToSearchResultDirections(queryText, timeRange, RowsBean.INVALID_INSTANCE);
                Navigation.findNavController(this, R.id.nav_search).navigate(arg);
            } else if (sourceJump == 1) {
                ToWorkersOrderDirections arg = new ToWorkersOrderDirections(queryText, timeRange, "");
                Navigation.findNavController(this, R.id.nav_search).navigate(arg);
            } else if (sourceJump == 2) {
                ToDoctorDirections arg = new ToDoctorDirections(queryText, timeRange, RowsBean.INVALID_INSTANCE);
                Navigation.findNavController(this, R.id.nav_search).navigate(arg);
            }
        }
        hideKeyboard();
    }

    /** The search box's query listener; b_2 kind 8 reaches this screen through outer. */
    public abstract class QueryListener implements SearchView.OnQueryTextListener {
        public final SearchActivity outer = SearchActivity.this;
    }
}
