/*
 * Shows a three-column grid of categories fetched from a server, and stores each fetched list in
 * the local catitem table. onCreateView builds the views and two services from RetrofitManager,
 * one plain and one from getCachedRetrofit, and asks both for the same category list. Each
 * response that has a body goes through addCat, which rewrites the table on a background task and
 * then swaps in a new adapter and catItemsList. A response without a body, or a failed call, shows
 * the error layout, whose retry button repeats only the plain request. Tapping a grid cell opens
 * CatPostNew with that category's id.
 */
package com.fenvetra.marathifontconverter.Fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathifontconverter.CatPostNew;
import com.fenvetra.marathifontconverter.DataBaseHelper;
import com.fenvetra.marathifontconverter.MainActivity;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.adapter.AllCatAdapter;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.AllCat;
import com.fenvetra.marathifontconverter.models.Category;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class AllCategoryNew extends Fragment {
    View homeView,catView;

    private RetrofitManager retrofitManager;
    private MovieService movieService,cachedmovieservice;
    private static final String TAG = "Category";
    AllCatAdapter adapter;
    /**
     * Replaced together with the adapter, once a response's rows are written. Click positions index
     * into it, so it must hold the same items, in the same order, as the adapter.
     */
    List<Category> catItemsList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    LinearLayout main;
    DataBaseHelper dataBaseHelper;
    SQLiteDatabase db;
    public AllCategoryNew() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        catView = inflater.inflate(R.layout.fragment_allcategory, container, false);
        rv = catView.findViewById(R.id.trend_recycler);
        dataBaseHelper = new DataBaseHelper(getActivity());
        adapter = new AllCatAdapter(getContext());
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);
        progressBar = catView.findViewById(R.id.main_progress);
        errorLayout = catView.findViewById(R.id.error_layout);
        main = catView.findViewById(R.id.mainView);
        btnRetry = catView.findViewById(R.id.error_btn_retry);
        txtError = catView.findViewById(R.id.error_txt_cause);

        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The cached request is sent first so the grid can fill from it. Each addCat replaces the
        // adapter in the order the responses arrive, so the response that arrives later sets what
        // is finally shown.
        loadCachedData();
        loadHomeData();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryPageLoad();
            }
        });
        rv.addOnItemTouchListener(new AllCatAdapter.RecyclerTouchListener(getContext(), rv, new AllCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(),CatPostNew.class);
                // The position is looked up in catItemsList, not in the adapter, so the id sent as
                // the "cat" extra is right only while both hold the same list.
                intent.putExtra("cat",catItemsList.get(position).getId());
                MainActivity.adshow = true;
                getActivity().startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return catView;
    }


    /**
     * Assumes a non-null body. Both callers reach this only after fetchTotalPosts returned
     * something other than -1, which rules out a null body.
     */
    private List<Category> fetchCategory(Response<AllCat> response) {
        return response.body().getCategory();
    }

    /**
     * Uses -1 to mean no body, which Retrofit gives for unsuccessful HTTP responses. An empty
     * category list returns 0 and counts as success, so the table is cleared and an empty grid is
     * shown.
     */
    private int fetchTotalPosts(Response<AllCat> response) {
        AllCat items = response.body();
        if(items == null){
            return -1;
        }else {
            return items.getCategory().size();
        }

    }
    /**
     * True whenever any network is active, even one that cannot reach the server. A request made
     * then ends in onFailure.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    private void loadHomeData() {

        hideErrorView();
        // When offline, nothing is requested and the error layout stays hidden, so pressing retry
        // changes nothing visible in that case.
        if(isNetworkConnected()){
            callAllCatApi().enqueue(new Callback<AllCat>() {
                @Override
                public void onResponse(Call<AllCat> call, Response<AllCat> response) {

                    hideErrorView();
                    if(fetchTotalPosts(response) == -1){
                        displayErrorView();
                    }else{
                        // Only this network path makes the main view visible. The cached path
                        // fills the grid without touching it.
                        main.setVisibility(View.VISIBLE);
                        addCat(fetchCategory(response));
                    }

                }

                @Override
                public void onFailure(Call<AllCat> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }


    }
    private void loadCachedData() {
        callAllCatApiCached().enqueue(new Callback<AllCat>() {
            @Override
            public void onResponse(Call<AllCat> call, Response<AllCat> response) {

                hideErrorView();
                if(fetchTotalPosts(response) == -1){
                    displayErrorView();
                }else{

                    addCat(fetchCategory(response));
                }

            }

            @Override
            public void onFailure(Call<AllCat> call, Throwable t) {
                t.printStackTrace();
                // A failed cached call shows the error layout even if the network call later
                // succeeds. In that case the network call's onResponse hides the layout again.
                showErrorView(t);
            }
        });
    }

    private Call<AllCat> callAllCatApi() {
        return movieService.getAllCat();
    }
    private Call<AllCat> callAllCatApiCached() {
        return cachedmovieservice.getAllCat();
    }

    /**
     * db is a field, so a later addCat call reassigns it while an earlier task may still be using
     * it. The isOpen check inside the loop reopens a writable database if the current one was
     * closed.
     */
    public void addCat(final List<Category> catItems){
        // The delete runs in the task just before the loop, so the table is empty when the loop
        // begins and a later call's delete waits for these rows (tasks run one at a time).
        db = dataBaseHelper.getWritableDatabase();

        try {
            new AsyncTask<Void, Void,  Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    db.delete("catitem",null,null);
                    for (int i = 0; i < catItems.size(); i++) {
                        final Category catItem = catItems.get(i);
                        // The id is joined straight into the SQL text. Because the table was just
                        // emptied, a row is found only when the list repeats an id. For ids 5, 7,
                        // 5 the loop inserts 5 and 7, then updates row 5 with the third item's
                        // fields, leaving two rows while the grid gets all three items.
                        String selectQuery = "select *  from catitem where cat= " + catItem.getId();
                        if (!db.isOpen()) {
                            db = dataBaseHelper.getWritableDatabase();
                        }
                        Cursor cursor = db.rawQuery(selectQuery, null);
                        if (cursor.moveToFirst()) {
                            ContentValues cvItem = new ContentValues();
                            cvItem.put("name", catItem.getName());
                            cvItem.put("cat", catItem.getId());
                            cvItem.put("sort", catItem.getSort());
                            cvItem.put("image", catItem.getImage());
                            cvItem.put("shareurl", catItem.getShareurl());
                            db.update("catitem", cvItem, "cat = " + catItem.getId(), null);
                        } else {
                            ContentValues cvItem = new ContentValues();
                            cvItem.put("name", catItem.getName());
                            cvItem.put("cat", catItem.getId());
                            cvItem.put("image", catItem.getImage());
                            cvItem.put("sort", catItem.getSort());
                            cvItem.put("shareurl", catItem.getShareurl());
                            db.insert("catitem", null, cvItem);
                        }
                        // The cursor is closed in the same pass that opened it, so each one is
                        // released before the next query runs.
                        cursor.close();

                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread after every row is written. Building a new adapter
                    // replaces the one set in onCreateView along with its items, and the list too.
                    adapter = new AllCatAdapter(getContext());
                    adapter.addAll(catItems);
                    catItemsList = catItems;
                    rv.setAdapter(adapter);

                }
            }.execute();

        }catch (Exception ex) {
            // Only exceptions thrown while creating or starting the task are caught here.
            // Exceptions inside doInBackground are thrown on the worker thread and do not reach
            // this catch.
            ex.printStackTrace();
        }


    }






    /*
    * *********************************
    *
    * Error layout section
    * */

    Button btnRetry;
    TextView txtError;

    private void showErrorView(Throwable throwable) {
        errorLayout.setVisibility(View.VISIBLE);
        txtError.setText(fetchErrorMessage(throwable));
    }

    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    private void displayErrorView() {
        // A bare Throwable is enough because fetchErrorMessage ignores its argument and always
        // returns the same text.
        showErrorView(new Throwable());
    }

    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts. " +
                "\n Might be internet is not available. or " +
                "\n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }
    public void retryPageLoad() {
        // Repeats only the plain request, not the cached one, and it hides any error view before
        // checking the network.
        loadHomeData();
    }
}
