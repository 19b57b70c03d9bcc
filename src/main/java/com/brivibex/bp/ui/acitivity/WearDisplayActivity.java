/*
 * Shows a PDF guide: the wear manual when the intentType extra is true, or else a doctor or
 * patient usage guide, chosen by tab or by the patient flag in GlobalVars. initView reads the mode
 * and hides the tabs unless the user is a non-patient in guide mode. initData adds the two tabs
 * and loads the first PDF, and selecting a tab reloads the viewer.
 */
package com.brivibex.bp.ui.acitivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.tabs.TabLayout;
import com.brivibex.bp.R;
import com.brivibex.bp.util.GlobalVars;

import pdf.page.fit.FitMode;
import app.listener.ActivityFinishClickListener;
import pdf.PdfSource;

public class WearDisplayActivity extends BaseNormalActivity {

	/**
	 * Tab titles in position order: position 0 is the doctor guide and 1 the patient guide,
	 * matching loadPdf.
	 */
	public final static int[] guideStringIds = {R.string.bp_doctor_use_guide, R.string.bp_patient_use_guide};

	public boolean isDisplayMode;
	public TabLayout tabLayout;
	public PDFView pdfView;

	@Override
	public final int getLayoutId() {
		return R.layout.bp_wear_display;
	}

	@Override
	public final void initData() {
		for (int i = 0; i < 2; i++) {
			// Only the first tab added is selected, because the tab count is zero for it alone.
			tabLayout.addTab(tabLayout.newTab().setText(guideStringIds[i]), tabLayout.getTabCount() == 0);
		}
		// Patients get the patient guide at position 1, everyone else the doctor guide.
		if (GlobalVars.isIsPatient()) {
			loadPdf(1);
		} else {
			loadPdf(0);
		}
	}

	@Override
	public final void initView() {
		// A missing extra defaults to false, which means guide mode.
		isDisplayMode = getIntent().getBooleanExtra("intentType", false);
		((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ActivityFinishClickListener(this, 11));

		TextView centerTitle = findViewById(R.id.tvTitle);
		tabLayout = findViewById(R.id.tab_layout);
		if(isDisplayMode) {
			centerTitle.setText(R.string.bp_wear_display);
			tabLayout.setVisibility(View.GONE);
		} else {
			centerTitle.setText(R.string.bp_app_use_guide);
			if(GlobalVars.isIsPatient()) {
				tabLayout.setVisibility(View.GONE);
			} else {
				tabLayout.setVisibility(View.VISIBLE);
			}
		}

		pdfView = findViewById(R.id.pdf_view);
	}

	@Override
	public final void initListener() {
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public final void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				loadPdf(position);
			}

			@Override
			public final void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public final void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	public final void loadPdf(int position) {
		String fileName;
		// Display mode loads the manual whatever the position; otherwise 0 means the doctor guide
		// and any other value the patient guide.
		if(isDisplayMode) {
			fileName = "sob_patient_manual.pdf";
		} else {
			if (position == 0)
				fileName = "bp_doctor_use_guide_230601.pdf";
			else
				fileName = "bp_patient_use_guide_230606.pdf";
		}
		// Opens at the first page with vertical swiping, spacing of 10 between pages and each page
		// fitted to the view width.
		pdfView.new Configurator(new PdfSource(0, fileName)).defaultPage(0).enableSwipe(true)
				.swipeHorizontal(false).spacing(10).pageFitPolicy(FitMode.WIDTH).load();
	}
}
