/*
 * Screen for recovering a password: it shows a fixed title in its own toolbar and ties the action
 * bar to the navigation graph in the forget_fragment container. The presenter, a plain
 * PresenterImp, is added as a lifecycle observer in bindPresenter and removed in unbindPresenter,
 * so it gets lifecycle events only between those two calls.
 */
package com.brivibex.bp.ui.acitivity;

import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.listener.ActivityFinishClickListener;
import app.view2.CodeView;

import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.PresenterImp;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

public class ForgetActivity extends BaseActivity implements CodeView {
  public static final int DEFAULT_FLAG = 0;
  public Toolbar toolbar;

  @Override
  public final void showCode(String code) {

  }

  @Override
  public final void showCodeHint(String code) {

  }

  @Override
  public final boolean onSupportNavigateUp() {
    // Up navigation closes the whole screen instead of stepping back through the graph.
    finish();
    return false;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.bp_activity_forget;
  }

  @Override
  public final void initData() {

  }

  @Override
  public final void initView() {
    toolbar = findViewById(R.id.include);
    TextView title = findViewById(R.id.tvTitle);
    setSupportActionBar(toolbar);
    ActionBar supportActionBar = getSupportActionBar();
    Objects.requireNonNull(supportActionBar);
    supportActionBar.setDisplayShowTitleEnabled(false);
    // Both the action bar title and the toolbar title are cleared so that only the tvTitle view
    // shows text.
    toolbar.setTitle(null);
    title.setText(getString(R.string.bp_find_current_password));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Let the action bar follow the destinations of the forget navigation graph
    NavController navController = Navigation.findNavController(this, R.id.forget_fragment);
    Set<Integer> topLevelDestinations = new HashSet<>();
    // Only this one destination id is given to the app bar configuration.
    topLevelDestinations.add(navController.getGraph().getStartDestinationId());
    // Because the start destination is listed as top level, the navigation setup treats it as a
    // root with no up button.
    AppBarConfiguration mAppBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
    // The listener is told of the destination already showing at once (NavController replays it).
    NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
    // Set after the navigation setup, which turns the up indicator off on the top-level start
    // destination even though home-as-up was enabled above; setting the icon on the toolbar
    // directly puts a back button back.
    toolbar.setNavigationIcon(R.mipmap.bp_button_back_press);
    // This listener replaces the one the support action bar put on the toolbar, so a tap on the
    // icon goes here rather than to onSupportNavigateUp.
    toolbar.setNavigationOnClickListener(new ActivityFinishClickListener(this, 4));
  }

  @Override
  public final void initListener() {

  }

  @Override
  public final void bindPresenter() {
    getLifecycle().addObserver(presenter);
  }

  @Override
  public final BasePresenter createPresenter() {
    return new PresenterImp<>();
  }

  @Override
  public final void unbindPresenter() {
    getLifecycle().removeObserver(presenter);
  }

  @Override
  public final void showCodeError(String code) {

  }
}
