/*
 * Shows thirty daily buckets of revenue and views as two line charts with text totals and a trend
 * percentage, one bucket per day. onActivityCreated looks up the views and builds thirty
 * index-aligned buckets keyed by dd/MM/yyyy, from 30 days ago through yesterday. It matches the
 * application's revenue records to those buckets, writes the totals and the trend, and then fits
 * and binds both charts. The fit and bind helpers read the lists and maxima filled there, so they
 * must run after them.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberel.story17.model.RevenueModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class RevenueLast30DaysFragment extends Fragment {

    private Story17Application app;

    //region views
    private TextView dateText;
    private TextView moneyText;
    private TextView personChange;
    private ImageView updownIcon;
    private LineChartView revenueChart;

    private TextView moneyView;
    private TextView personView;
    private ImageView updownViewIcon;
    private LineChartView viewsChart;
    //endregion

    private int dayCount = 30;
    /**
     * labels, revenueValues and viewValues are parallel: entry i of each belongs to the same day
     * and x position i on both charts.
     */
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Largest daily values, which set the top of each chart's y range in the fit methods.
     */
    private float maxRevenue = 0;
    private float maxViews = 0;
    private ArrayList<RevenueModel> revenues = new ArrayList<>();
    private ArrayList<Float> revenueValues = new ArrayList<>();
    private ArrayList<Integer> viewValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id looked up in onActivityCreated.
        return inflater.inflate(R.layout.revenue_30d_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        app = (Story17Application) getActivity().getApplication();

        dateText = (TextView) getView().findViewById(R.id.date);
        moneyText = (TextView) getView().findViewById(R.id.money);
        personChange = (TextView) getView().findViewById(R.id.person);
        updownIcon = (ImageView) getView().findViewById(R.id.updown);
        revenueChart = (LineChartView) getView().findViewById(R.id.chart);

        moneyView = (TextView) getView().findViewById(R.id.money_view);
        personView = (TextView) getView().findViewById(R.id.person_view);
        updownViewIcon = (ImageView) getView().findViewById(R.id.updown_view);
        viewsChart = (LineChartView) getView().findViewById(R.id.chart_view);

        // The fragment instance can outlive its view. Without clearing, a repeated
        // onActivityCreated would append thirty more entries, while the bind methods read only the
        // first dayCount.
        labels.clear();
        revenues.clear();
        revenueValues.clear();
        viewValues.clear();
        maxRevenue = 0;
        maxViews = 0;

        // sdf_30days gives short MM/dd axis labels. sdf_30days2 gives the dd/MM/yyyy text used
        // both for the range line and as each day's bucket key, in the default time zone.
        SimpleDateFormat sdf_30days = new SimpleDateFormat("MM/dd");
        SimpleDateFormat sdf_30days2 = new SimpleDateFormat("dd/MM/yyyy");

        // a day is 86400 s
        String startDate = sdf_30days2.format(new Date((AppUtils.currentTimeSeconds() - (86400 * dayCount)) * 1000L));
        // The range runs from 2,592,000 s (30 days) back to one day back, the same span the
        // buckets cover; today is not included.
        String endDate = sdf_30days2.format(new Date((AppUtils.currentTimeSeconds() - 86400) * 1000L));
        dateText.setText(startDate + " - " + endDate);

        // dateCount runs 1..30 alongside i and picks which days get a label.
        int dateCount = 0;
        ArrayList<String> dates = new ArrayList<>();

        // i runs from 30 down to 1, so index 0 is now minus 30 days and index 29 is now minus one
        // day.
        for(int i = this.dayCount; i > 0; i--){

            dateCount ++;

            int time = AppUtils.currentTimeSeconds() - (86400) * i;

            // only a few days get an axis label
            if(dateCount == 1) {
                // Positions 1, 7, 13, 19, 25 and 30 map to indices 0, 6, 12, 18, 24 and 29. Every
                // other index gets an empty label, which keeps labels aligned with the buckets.
                labels.add(sdf_30days.format(new Date(time * 1000L)));
            } else if(dateCount == 7) {
                labels.add(sdf_30days.format(new Date(time * 1000L)));
            } else if(dateCount == 13) {
                labels.add(sdf_30days.format(new Date(time * 1000L)));
            } else if(dateCount == 19) {
                labels.add(sdf_30days.format(new Date(time * 1000L)));
            } else if(dateCount == 25) {
                labels.add(sdf_30days.format(new Date(time * 1000L)));
            } else if(dateCount == 30) {
                labels.add(sdf_30days.format(new Date(time * 1000L)));
            } else {
                labels.add("");
            }

            // Day key that records are matched against, in the same format as the range text.
            dates.add(sdf_30days2.format(new Date(time * 1000L)));
            revenueValues.add(0f);
            viewValues.add(0);
        }

        revenues.addAll(app.getRevenueList());

        //region chart1 ==================================================================================================================
        float totalMoney = 0;
        DecimalFormat decimalFormat = new DecimalFormat("#.####");
        // Locale.US keeps '.' as the separator, so Float.valueOf can parse the rounded text;
        // display goes through decimalFormat instead.
        DecimalFormat roundFormat = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));
        // There is no break, so each record is compared with every day key and handled at each one
        // whose text equals its own.
        for(int i = 0; i < this.revenues.size(); i++){
            for(int j = 0; j < dates.size(); j++){
                if(sdf_30days2.format(new Date(revenues.get(i).getTimestamp() * 1000L)).compareTo(dates.get(j)) == 0){
                    float money = revenues.get(i).getRevenue() * AppUtils.getCurrencyRate();
                    // The bucket receives the record's amount rounded to four decimals, e.g.
                    // 3.14159 becomes 3.1416, and the same rounded value is added to totalMoney.
                    revenueValues.set(j, Float.valueOf(roundFormat.format(money)));
                    totalMoney += Float.valueOf(roundFormat.format(money));
                }
            }
        }

        String CurrencyCode = AppUtils.getCurrencyCode();
        moneyText.setText("$ " + decimalFormat.format(totalMoney) + " " + CurrencyCode);

        // rightNow is the daily average, compared with the oldest day. Example: a total of 300
        // gives rightNow 10. If day 0 holds 5, isUp is true and percent is 10/5 − 1 = 1, which
        // becomes 100 below and shows as 100%.
        float rightNow = totalMoney / 30;
        boolean isUp = revenueValues.get(0) < rightNow;
        // A zero first day is replaced by 0.0001 so the division has a nonzero divisor. If all
        // days are zero, rightNow is 0, isUp is false and percent is 1.
        float percent = isUp ? (rightNow / (revenueValues.get(0) == 0 ? 0.0001f : revenueValues.get(0))) - 1
                : 1 - (rightNow / (float)(revenueValues.get(0) == 0 ? 0.0001f : (float) revenueValues.get(0)));

        DecimalFormat percentDecimalFormat = new DecimalFormat("#.#");
        // Scaled once here, so the display calls format percent directly.
        percent = percent * 100;

        if(isUp){
            personChange.setTextColor(Color.parseColor("#F07D78"));
            personView.setTextColor(Color.parseColor("#F07D78"));
        } else {
            personChange.setTextColor(Color.parseColor("#B4D9D5"));
            personView.setTextColor(Color.parseColor("#B4D9D5"));
        }
        if(isUp){
            personChange.setText("\u25B2" + percentDecimalFormat.format(percent) + "%");
            personView.setText("\u25B2" + percentDecimalFormat.format(percent) + "%");
        } else {
            personChange.setText("\u25BC" + percentDecimalFormat.format(percent) + "%");
            personView.setText("\u25BC" + percentDecimalFormat.format(percent) + "%");
        }

        // maxRevenue only rises from 0, so it stays 0 when no day is above zero.
        for(int i = 0; i < this.revenueValues.size(); i++){
            if(maxRevenue < this.revenueValues.get(i)){
                maxRevenue = this.revenueValues.get(i);
            }
        }

        // Binding happens while automatic viewport calculation is still on; the fit that follows
        // makes the hand-set range the last one applied.
        bindRevenueChart();
        revenueChart.setViewportCalculationEnabled(false);
        revenueChart.setInteractive(false);
        fitRevenueViewport();
        //endregion ================================================================================================================

        //region chart2 ================================================================================================================
        int totalView = 0;
        // Each matching record's totalViews is written into its day bucket and added to totalView.
        for(int i = 0; i < this.revenues.size(); i++){
            for(int j = 0; j < dates.size(); j++){
                if(sdf_30days2.format(new Date(revenues.get(i).getTimestamp() * 1000L)).compareTo(dates.get(j)) == 0){
                    viewValues.set(j, revenues.get(i).getTotalViews());
                    totalView += revenues.get(i).getTotalViews();
                }
            }
        }
        // moneyView shows the views total as a plain integer.
        moneyView.setText(String.valueOf(totalView));

        for(int i = 0; i < this.viewValues.size(); i++){
            if(maxViews < this.viewValues.get(i)){
                maxViews = this.viewValues.get(i);
            }
        }

        // The viewport is fitted and calculation switched off before binding, so setting the data
        // keeps the fitted range.
        fitViewsViewport();
        viewsChart.setViewportCalculationEnabled(false);
        viewsChart.setInteractive(false);

        bindViewsChart();
        //endregion ================================================================================================================
    }

    /**
     * Sets the maximum and current viewport to x 0..29, one unit per day, and y from 0 to
     * maxRevenue plus a tenth; e.g. maxRevenue 40 gives top 44.
     */
    private void fitRevenueViewport(){
        final Viewport v = new Viewport(revenueChart.getMaximumViewport());
        v.bottom = 0;
        v.top = this.maxRevenue + (this.maxRevenue / 10);
        v.left = 0;
        v.right = dayCount - 1;
        revenueChart.setMaximumViewport(v);
        revenueChart.setCurrentViewport(v);
    }

    /**
     * Same fit for the views chart, using maxViews for the top.
     */
    private void fitViewsViewport(){
        final Viewport v = new Viewport(viewsChart.getMaximumViewport());
        v.bottom = 0;
        v.top = this.maxViews + (this.maxViews / 10);
        v.left = 0;
        v.right = dayCount - 1;
        viewsChart.setMaximumViewport(v);
        viewsChart.setCurrentViewport(v);
    }

    /**
     * Builds one line from revenueValues at x = 0..29 and an x axis carrying labels[i] at each
     * position. Both lists need at least dayCount entries.
     */
    private void bindRevenueChart(){

        List<Line> lines = new ArrayList<Line>();

        List<PointValue> values = new ArrayList<PointValue>();
        for(int i = 0; i < dayCount; i++){
            values.add(new PointValue(i, (float)revenueValues.get(i)));
        }

        Line line = new Line(values);
        line.setColor(lecho.lib.hellocharts.util.ChartUtils.COLORS[0]);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        // With points off, the revenue line is drawn without markers, while the views chart keeps
        // them.
        line.setHasPoints(false);

        lines.add(line);

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for(int i = 0; i < dayCount; i++){
            axisValues.add(new AxisValue(i).setLabel(this.labels.get(i)));
        }

        LineChartData data = new LineChartData(lines);

        Axis xAxis = new Axis(axisValues)
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(false)
                .setName("");

        Axis yAxis = new Axis()
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(true)
                .setName(" ");

        data.setAxisXBottom(xAxis);
        data.setAxisYLeft(yAxis);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        revenueChart.setLineChartData(data);
    }

    /**
     * Same construction as bindRevenueChart but reading viewValues; the cast turns each unboxed
     * Integer into the float PointValue takes.
     */
    private void bindViewsChart(){

        List<Line> lines = new ArrayList<Line>();

        List<PointValue> values = new ArrayList<PointValue>();
        for(int i = 0; i < dayCount; i++){
            values.add(new PointValue(i, (float)viewValues.get(i)));
        }

        Line line = new Line(values);
        line.setColor(lecho.lib.hellocharts.util.ChartUtils.COLORS[0]);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);

        lines.add(line);

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for(int i = 0; i < dayCount; i++){
            axisValues.add(new AxisValue(i).setLabel(this.labels.get(i)));
        }

        LineChartData data = new LineChartData(lines);

        Axis xAxis = new Axis(axisValues)
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(false)
                .setName("");

        Axis yAxis = new Axis()
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(true)
                .setName(" ");

        data.setAxisXBottom(xAxis);
        data.setAxisYLeft(yAxis);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        viewsChart.setLineChartData(data);
    }

}
