/*
 * Lets the user pick languages from a list fetched from the server and saves the choice as the
 * default. onCreate prepares preferences and views, then loadLang requests all languages
 * asynchronously and fills languageList, marking the ids stored under LANGUAGE_DEFAULT as selected
 * before the adapter is attached. The select button reads the adapter's selected items, writes
 * them back to preferences as comma-joined ids, stores the full list through LanguageStorage and
 * sets MainActivity.fromlang before closing. languageList and languageAdapter are shared between
 * the network callback and the click handler.
 */
package com.fenvetra.marathifontconverter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.fenvetra.marathifontconverter.adapter.LanguageAdapter;
import com.fenvetra.marathifontconverter.adapter.SelectableLanguageViewHolder;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.AllLang;
import com.fenvetra.marathifontconverter.models.Language;
import com.fenvetra.marathifontconverter.utils.LanguageStorage;
import com.fenvetra.marathifontconverter.utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class LanguageActivity extends AppCompatActivity implements SelectableLanguageViewHolder.OnItemSelectedListener {

    private Toolbar toolbar;

    private Button button_back_langauge;

    private Button button_select_langauge;

    private ProgressBar simple_arc_loader_lang;

    private RecyclerView recyclerView;
    /**
     * Filled in place by the load callback and read again on save, so the same list instance backs
     * both the adapter and the stored copy.
     */
    private final List<Language> languageList = new ArrayList<>();
    /**
     * Stays null until a successful response arrives; the select handler relies on that to ignore
     * clicks before loading finishes.
     */
    private LanguageAdapter languageAdapter;

    private GridLayoutManager gridLayoutManager;

    private PrefManager prefManager;

    private MovieService movieService;

    private MovieService cachedmovieservice;


    private List<Language> fetchResults(Response<AllLang> response) {
        return response.body().getResults();
    }

    private void initView() {
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        button_back_langauge = findViewById(R.id.button_back_langauge);
        button_select_langauge = findViewById(R.id.button_select_langauge);
        simple_arc_loader_lang = findViewById(R.id.simple_arc_loader_lang);

        // A span count of 1 lays the languages out as a single column.
        gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView = findViewById(R.id.selection_list);

    }

    public void initAction(){

        button_select_langauge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           // Selected ids are joined with commas and no trailing separator, e.g. items with ids 3
           // and 7 give "3,7", the format loadLang later splits.
           String languageIds = "";
                // Returns without saving when the list never loaded, because the adapter is only
                // created on a successful response.
                if (languageAdapter == null) return;
                for (int i = 0; i < languageAdapter.getSelectedItems().size(); i++) {

                    if (i == 0) {
                        languageIds = languageIds + languageAdapter.getSelectedItems().get(i).getId();
                    } else {
                        languageIds = languageIds + "," + languageAdapter.getSelectedItems().get(i).getId();
                    }

                    // Copies the selection flag onto the matching entry of languageList, so the
                    // list stored below carries the chosen languages marked.
                    for (int j = 0; j < languageList.size(); j++) {
                        if (languageList.get(j).getId().equals(languageAdapter.getSelectedItems().get(i).getId())) {
                            languageList.get(j).setSelected(true);
                        }
                    }

                }

                languageAdapter.notifyDataSetChanged();

                // Overwrites the previous default; with nothing selected an empty string is saved,
                // which loadLang treats as no default.
                prefManager.setString("LANGUAGE_DEFAULT", languageIds);

                LanguageStorage languageStorage = new LanguageStorage(getApplicationContext());

                // The stored list holds every fetched language, not just the selected ones, with
                // selection shown by each entry's flag.
                ArrayList<Language> defaultList = new ArrayList<>();

                for(int m=0;m<languageList.size();m++) {
                    defaultList.add(languageList.get(m));
                }

                languageStorage.StoreLang(defaultList);

                MainActivity.fromlang=true;

                finish();

            }
        });


        button_back_langauge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void loadLang(){

        // The list is hidden and the loader shown until the callback decides which of the two to
        // show.
        recyclerView.setVisibility(View.GONE);
        simple_arc_loader_lang.setVisibility(View.VISIBLE);

        movieService = (new RetrofitManager(this)).getRetrofit().create(MovieService.class);

        cachedmovieservice = (new RetrofitManager(this)).getCachedRetrofit().create(MovieService.class);

        movieService.languageAll().enqueue(new Callback<AllLang>() {
            @Override
            public void onResponse(Call<AllLang> call, Response<AllLang> response) {

                if (response.isSuccessful()) {
                    final List<Language> lang = fetchResults(response);

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setPrettyPrinting();
                    // Logs the fetched list as indented JSON at error level.
                    Log.e("Response",gsonBuilder.create().toJson(lang));

                    for(int i=0;i<lang.size();i++) {
                        languageList.add(lang.get(i));
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    simple_arc_loader_lang.setVisibility(View.GONE);

                    if (response.isSuccessful()) {

                        // languageList is cleared and rebuilt from the same results so that each
                        // entry can be checked against the saved defaults; the clear keeps entries
                        // from appearing twice.
                        languageList.clear();

                        String languageIds = prefManager.getString("LANGUAGE_DEFAULT");

                        // For a saved value "2,5" this gives ["2","5"], and a language with id 5
                        // is then marked selected.
                        String[] ids = languageIds.split(",");

                        for (int j = 0; j < lang.size(); j++) {

                            languageList.add(lang.get(j));

                            // Mark the languages saved as default as selected
                            if (languageIds.length() != 0) {
                                // The length check above is needed because splitting an empty
                                // string yields one empty element, which Integer.parseInt would
                                // reject; every stored part must parse as an integer.
                                for (int k = 0; k < (ids.length); k++) {
                                    if (languageList.get(j).getId() == Integer.parseInt(ids[k])) {
                                        languageList.get(j).setSelected(true);
                                    }
                                }
                            }
                        }
                    }


                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // The adapter is created only here, after languageList is complete, with this
                    // activity passed as the selection listener.
                    languageAdapter = new LanguageAdapter(LanguageActivity.this, languageList, true, LanguageActivity.this);
                    recyclerView.setAdapter(languageAdapter);

                } else {
                    // On an unsuccessful response the loader and the list are both hidden and the
                    // adapter stays null.
                    recyclerView.setVisibility(View.GONE);
                    simple_arc_loader_lang.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AllLang> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                recyclerView.setVisibility(View.GONE);
                simple_arc_loader_lang.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadLang runs, since the response callback reads the saved default ids
        // from it.
        prefManager = new PrefManager(getApplicationContext());
        setContentView(R.layout.activity_language);
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Views must be looked up before loadLang toggles their visibility and before initAction
        // attaches click listeners to the buttons.
        initView();
        loadLang();
        initAction();
    }

    @Override
    public void onItemSelected(Language language) {

    }

}
