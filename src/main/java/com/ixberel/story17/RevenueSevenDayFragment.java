/*
 * Builds a seven-day summary page with two line charts, daily revenue and daily views, for the
 * seven days ending yesterday. All the work runs in onActivityCreated. It creates one slot per day
 * and matches each record in the application's revenue list to a slot by its dd/MM/yyyy date. It
 * then totals the values, works out a rise or fall percentage and draws both charts. The per-day
 * lists and the two max fields are filled there and then read by the viewport and draw methods, so
 * those must run after the fills.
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

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class RevenueSevenDayFragment extends Fragment
{
    private Story17Application app;

    private TextView dateText;
    private TextView moneyText;
    private TextView personText;
    private LineChartView chart;
    private ImageView updownIcon;
    private LineChartView chartView;
    private TextView moneyViewText;
    private TextView personViewText;
    private ImageView updownViewIcon;

    /**
     * Number of day slots. It drives the slot loop, both draw loops and the viewport's right edge,
     * days - 1.
     */
    private int days = 7;
    /**
     * labels, dailyRevenues and dailyViews run in parallel by index: index 0 is the day seven days
     * back and index days - 1 is yesterday.
     */
    private ArrayList<String> labels = new ArrayList<String>();
    /**
     * Largest daily revenue, read by configureChartViewport to size the y range.
     */
    private float maxRevenue = 0;

    /**
     * Largest daily view count, read by configureViewsViewport.
     */
    private float maxViews = 0;

    private ArrayList<RevenueModel> revenueModels = new ArrayList<RevenueModel>();
    private ArrayList<Float> dailyRevenues = new ArrayList<Float>();
    private ArrayList<Integer> dailyViews = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.revenue_7d_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (Story17Application) getActivity().getApplication();

        dateText = (TextView) getView().findViewById(R.id.date);
        moneyText = (TextView) getView().findViewById(R.id.money);
        personText = (TextView) getView().findViewById(R.id.person);
        updownIcon = (ImageView) getView().findViewById(R.id.updown);
        chart = (LineChartView) getView().findViewById(R.id.chart);

        moneyViewText = (TextView) getView().findViewById(R.id.money_view);
        personViewText = (TextView) getView().findViewById(R.id.person_view);
        updownViewIcon = (ImageView) getView().findViewById(R.id.updown_view);
        chartView = (LineChartView) getView().findViewById(R.id.chart_view);

        // Cleared first so that running this again does not append a second week of slots to the
        // lists kept in fields.
        labels.clear();
        revenueModels.clear();
        dailyRevenues.clear();
        dailyViews.clear();

        // Both formats use the default locale. sdf gives the MM/dd chart labels and fulldf the
        // dd/MM/yyyy keys used to match records to days.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        SimpleDateFormat fulldf = new SimpleDateFormat("dd/MM/yyyy");

        // The range runs from seven days before now to one day before now, stepping back 86400
        // seconds per day, and only dates are shown.
        String date = fulldf.format(new Date((AppUtils.currentTimeSeconds() - 86400 * days) * 1000L)) + " - " + fulldf.format(new Date((AppUtils.currentTimeSeconds() - 86400) * 1000L));
        dateText.setText(date);

        ArrayList<String> savedDates = new ArrayList<String>();
        // i counts down from 7 to 1, so slot 0 is the oldest day. Each slot starts at zero revenue
        // and zero views, so a day without a record is charted as 0.
        for(int i=days; i>0; i--)
        {
            labels.add(sdf.format(new Date((AppUtils.currentTimeSeconds() - 86400 * i) * 1000L)));

            String savedDate = fulldf.format(new Date((AppUtils.currentTimeSeconds() - 86400 * i) * 1000L));
            savedDates.add(savedDate);
            dailyRevenues.add(0.0f);
            dailyViews.add(0);
        }

        // The application's revenue records are copied here. Each is placed by the calendar date
        // of its timestamp, and records outside the seven dates are skipped.
        revenueModels.addAll(app.getRevenueList());

        // the formatted text is parsed back with Float.valueOf, so the decimal separator must be a dot
        DecimalFormat df2 = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));

        float totalRevenue = 0.0f;
        // Each record is compared with every slot. On a match its converted revenue, rounded to
        // four decimals by df2 (1.23456 becomes 1.2346), replaces the slot value and is added to
        // the total. If two records share a date, the later one stays in the slot but both count
        // in the total.
        for (int i=0; i<revenueModels.size(); i++)
        {
            for (int j=0; j<savedDates.size(); j++)
            {
                if (fulldf.format(new Date(revenueModels.get(i).getTimestamp() * 1000L)).compareTo(savedDates.get(j)) == 0)
                {
                    float localRevenue = revenueModels.get(i).getRevenue() * AppUtils.getCurrencyRate();
                    dailyRevenues.set(j, Float.valueOf(df2.format(localRevenue)));

                    totalRevenue += Float.valueOf(df2.format(localRevenue));
                }
            }
        }

        String currency = AppUtils.getCurrencyCode();

        // Shown as a dollar sign, the total with up to four decimals, and the currency code.
        moneyText.setText("$ " + df2.format(totalRevenue) + " " + currency);

        // Average daily revenue over the seven days, compared below with the oldest day in slot 0.
        float percentage = totalRevenue / 7;
        Boolean 上升 = true;

        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        // An average above the first day counts as a rise of average / first - 1. For example, a
        // total of 70 gives an average of 10, and against a first day of 5 that is 10 / 5 - 1 = 1,
        // later shown as ▲100%.
        if(percentage > dailyRevenues.get(0))
        {
            personText.setTextColor(Color.parseColor("#F07D78"));
            personViewText.setTextColor(Color.parseColor("#F07D78"));

            上升 = true;

            // a first day without revenue is treated as 0.0001 to avoid dividing by zero
            if(dailyRevenues.get(0) == 0)
            {
                // For example, an average of 1 gives 1 / 0.0001 - 1 = 9999, shown as ▲999900%.
                percentage = percentage / (float) 0.0001 - 1;
            }
            else
            {
                percentage = percentage / dailyRevenues.get(0) - 1;
            }
        }
        else
        {
            // Otherwise the fall is 1 - average / first, e.g. an average of 4 against 5 gives 0.2,
            // shown as ▼20%. With no revenue at all the average and the first day are both 0, so
            // the result is 1 - 0 = 1 and an empty week shows ▼100%.
            personText.setTextColor(Color.parseColor("#B4D9D5"));
            personViewText.setTextColor(Color.parseColor("#B4D9D5"));

            上升 = false;

            if(dailyRevenues.get(0) == 0)
            {
                percentage = 1 - percentage / (float) 0.0001;
            }
            else
            {
                percentage = 1 - percentage / dailyRevenues.get(0);
            }
        }

        // Scaled to percent and printed by decimalFormat with at most one decimal, e.g. 0.25
        // becomes 25.
        percentage = percentage * 100;

        // The flag 上升 picks the arrow. The same text goes to both the revenue label and the views
        // label.
        if (上升)
        {
            personText.setText("▲" + decimalFormat.format(percentage) + "%" );
            personViewText.setText("▲" + decimalFormat.format(percentage) + "%" );
        }
        else
        {
            personText.setText("▼" + decimalFormat.format(percentage) + "%");
            personViewText.setText("▼" + decimalFormat.format(percentage) + "%");
        }

        // The search starts from 0, so maxRevenue is never negative, and slots that are all zero
        // leave it at 0.
        maxRevenue = 0;
        for (int i=0; i<dailyRevenues.size(); i++)
        {
            if (maxRevenue < dailyRevenues.get(i))
            {
                maxRevenue = dailyRevenues.get(i);
            }
        }

        // The data is set before automatic viewport calculation is turned off and the fixed
        // viewport is applied, so the chart keeps the range from configureChartViewport. Turning
        // interaction off stops touch zoom and scroll.
        drawRevenueChart();

        chart.setViewportCalculationEnabled(false);
        chart.setInteractive(false);

        configureChartViewport();

        // The date matching is the same as for revenue, but it uses raw view counts without
        // rounding. A later record on a date again replaces the slot, while the total adds both.
        int totalViews = 0;
        for (int i=0; i<revenueModels.size(); i++)
        {
            for (int j=0; j<savedDates.size(); j++)
            {
                if (fulldf.format(new Date(revenueModels.get(i).getTimestamp() * 1000L)).compareTo(savedDates.get(j)) == 0)
                {
                    dailyViews.set(j, revenueModels.get(i).getTotalViews());
                    totalViews += revenueModels.get(i).getTotalViews();
                }
            }
        }

        // moneyViewText shows the total view count, not money.
        moneyViewText.setText(String.valueOf(totalViews));

        maxViews = 0;
        for (int i=0; i<dailyViews.size(); i++)
        {
            if (maxViews < dailyViews.get(i))
            {
                maxViews = dailyViews.get(i);
            }
        }

        // This viewport is fixed before calculation is disabled and before the data is drawn, the
        // reverse of the revenue chart's order.
        configureViewsViewport();

        chartView.setViewportCalculationEnabled(false);
        chartView.setInteractive(false);
        drawViewsChart();
    }

    private void configureChartViewport()
    {
        // Copies the current maximum viewport and overrides all four edges. The y range goes from
        // 0 to maxRevenue plus 10% headroom (50 gives 55), and the x range from slot 0 to slot
        // days - 1 (0 to 6). With maxRevenue at 0 the top is 0 as well.
        Viewport viewport = new Viewport(chart.getMaximumViewport());
        viewport.bottom = 0.0f;
        viewport.top = maxRevenue + maxRevenue / 10.0f;
        viewport.left = 0.0f;
        viewport.right = days - 1;
        chart.setMaximumViewport(viewport);
        chart.setCurrentViewport(viewport);
    }

    private void configureViewsViewport()
    {
        // Same as configureChartViewport but sized by maxViews, e.g. 200 views gives a top of 220.
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        viewport.bottom = 0.0f;
        viewport.top = maxViews + maxViews / 10.0f;
        viewport.left = 0.0f;
        viewport.right = days - 1;
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
    }

    private void drawRevenueChart()
    {
        // Builds a single line with one point per day, at x = slot index and y = that day's
        // revenue. It is drawn straight, with circle markers and no value labels.
        List<lecho.lib.hellocharts.model.Line> l = new ArrayList<lecho.lib.hellocharts.model.Line>();

        /**
         * Make a line
         */
        List<lecho.lib.hellocharts.model.PointValue> values;
        values = new ArrayList<lecho.lib.hellocharts.model.PointValue>();

        for (int j=0; j<days; j++)
        {
            values.add(new lecho.lib.hellocharts.model.PointValue(j, dailyRevenues.get(j)));
        }

        lecho.lib.hellocharts.model.Line line = new lecho.lib.hellocharts.model.Line(values);
        line.setColor(lecho.lib.hellocharts.util.ChartUtils.COLORS[0]);
        line.setShape(lecho.lib.hellocharts.model.ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        l.add(line);

        /**
         * Make a labels
         */
        List<lecho.lib.hellocharts.model.AxisValue> _axisValues;
        _axisValues = new ArrayList<lecho.lib.hellocharts.model.AxisValue>();

        for (int j=0; j<days; j++)
        {
            _axisValues.add(new lecho.lib.hellocharts.model.AxisValue(j).setLabel(labels.get(j)));
        }
        lecho.lib.hellocharts.model.LineChartData data = new lecho.lib.hellocharts.model.LineChartData(l);

        // axisL becomes the bottom x axis and labels slot j with labels.get(j) in MM/dd. axisR
        // becomes the left y axis and draws grid lines.
        lecho.lib.hellocharts.model.Axis axisL = new lecho.lib.hellocharts.model.Axis(_axisValues).setTypeface(Typeface.DEFAULT).setHasLines(false).setName("");
        lecho.lib.hellocharts.model.Axis axisR = new lecho.lib.hellocharts.model.Axis().setTypeface(Typeface.DEFAULT).setHasLines(true).setName(" ");

        data.setAxisXBottom(axisL);
        data.setAxisYLeft(axisR);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        chart.setLineChartData(data);
    }

    private void drawViewsChart()
    {
        // Mirrors drawRevenueChart step for step, but takes y from dailyViews and draws on
        // chartView, reusing the same day labels.
        List<lecho.lib.hellocharts.model.Line> l = new ArrayList<lecho.lib.hellocharts.model.Line>();

        /**
         * Make a line
         */
        List<lecho.lib.hellocharts.model.PointValue> values;
        values = new ArrayList<lecho.lib.hellocharts.model.PointValue>();

        for (int j=0; j<days; j++)
        {
            values.add(new lecho.lib.hellocharts.model.PointValue(j, dailyViews.get(j)));
        }

        lecho.lib.hellocharts.model.Line line = new lecho.lib.hellocharts.model.Line(values);
        line.setColor(lecho.lib.hellocharts.util.ChartUtils.COLORS[0]);
        line.setShape(lecho.lib.hellocharts.model.ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        l.add(line);

        /**
         * Make a labels
         */
        List<lecho.lib.hellocharts.model.AxisValue> _axisValues;
        _axisValues = new ArrayList<lecho.lib.hellocharts.model.AxisValue>();

        for (int j=0; j<days; j++)
        {
            _axisValues.add(new lecho.lib.hellocharts.model.AxisValue(j).setLabel(labels.get(j)));
        }
        lecho.lib.hellocharts.model.LineChartData data = new lecho.lib.hellocharts.model.LineChartData(l);

        lecho.lib.hellocharts.model.Axis axisL = new lecho.lib.hellocharts.model.Axis(_axisValues).setTypeface(Typeface.DEFAULT).setHasLines(false).setName("");
        lecho.lib.hellocharts.model.Axis axisR = new lecho.lib.hellocharts.model.Axis().setTypeface(Typeface.DEFAULT).setHasLines(true).setName(" ");

        data.setAxisXBottom(axisL);
        data.setAxisYLeft(axisR);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        chartView.setLineChartData(data);
    }
}
