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

import app.material.d0_2;
import app.material.f_2;
import app.material.h_2;
import app.material.v_2;

import r0.b_2;

public class ForgetActivity extends BaseActivity implements CodeView {
  public Toolbar toolbar;

  @Override
  public final void showCode(String code) {

  }

  @Override
  public final void showCodeHint(String code) {

  }

  @Override
  public final boolean handleBackPressed() {
    finish();
    // Finishes the activity itself and returns false; what the caller does with false is up to the
    // base class.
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
    // Throws if no support action bar is set, so setSupportActionBar must run first.
    Objects.requireNonNull(supportActionBar);
    supportActionBar.setDisplayShowTitleEnabled(false);
    // The toolbar's own title is cleared so the text appears only once, in tvTitle.
    toolbar.setTitle(null);
    title.setText(getString(R.string.bp_find_current_password));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Let the action bar follow the destinations of the forget navigation graph
    h_2 navController = d0_2.a(this, R.id.forget_fragment);
    v_2 navForget = navController.h();
    Set<Integer> topLevelDestinations = new HashSet<>();
    // Only this one destination id is given to b_2.
    topLevelDestinations.add(v_2.a_2.a(navForget).h);
    b_2 mAppBarConfiguration = new b_2(topLevelDestinations);
    r0.a_2 destinationListener = new r0.a_2(this, mAppBarConfiguration);
    navController.p.add(destinationListener);
    c9.c_2<f_2> backStack = navController.g_4;
    // The listener is attached after the graph may already be showing a destination, so it is fed
    // the last back-stack entry at once. With an empty back stack nothing is replayed.
    if (!backStack.isEmpty()) {
      f_2 lastEntry = backStack.last();
      destinationListener.a(navController, lastEntry.b, lastEntry.c);
    }
    toolbar.setNavigationIcon(R.mipmap.bp_button_back_press);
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
