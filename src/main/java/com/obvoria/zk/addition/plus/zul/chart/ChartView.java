/*
 * Wraps a 3D ZK chart, built from a zul template and drawn by CrmChartEngine, which callers fill
 * as a pie or bar chart from maps of label to number. Each fill call adds its entries to a model
 * kept between calls, so several calls can build one chart. A call that passes flag true drops the
 * model, so the next call starts fresh. Clicks forwarded from the chart show the tooltip of the
 * area that was hit.
 */
package com.obvoria.zk.addition.plus.zul.chart;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Area;
import org.zkoss.zul.CategoryModel;
import org.zkoss.zul.Chart;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.PieModel;
import org.zkoss.zul.SimpleCategoryModel;
import org.zkoss.zul.SimplePieModel;
import org.zkoss.zul.Vbox;

public class ChartView  extends Vbox  implements IdSpace
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ChartView.class);

	private PieModel model;
	private CategoryModel categorymodel;
	private Chart chart;
	private final String zulTmpl = "/public/zul/comp/chartView.zul";

	public ChartView() {
		Executions.createComponents(zulTmpl, this, null);
		// Fills the chart field from the template component with the same id; it must be set
		// before the engine is set below.
		Components.wireVariables(this, this, '$', true, true);
		CrmChartEngine chartEngine=new CrmChartEngine();
		this.chart.setEngine(chartEngine);
	}

	public void setChartBarData(Map<String,Object> data,String seriesName,boolean flag){//true为需要结束,false不需要结束


		chart.setType("bar");
		chart.setThreeD(true);
		if (categorymodel == null) {
			categorymodel = new SimpleCategoryModel();
		}
		// Nothing is added while the chart is hidden, though flag true still resets the model.
		if (chart.isVisible()) {
			Iterator<String> it = data.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// A null or non-numeric entry is plotted as 0; a non-numeric one, such as "abc"
				// under key A, also shows a message box.
				int value = 0;
				try {
					if (data.get(key) != null) {
						value = Integer.parseInt(data.get(key).toString());

					}
				} catch (Exception e) {
					Messagebox.show(key + ":请输入数字");
				}
				categorymodel.setValue(seriesName, key, value);
				chart.setModel(categorymodel);

			}
		}
		if (flag) {
			this.categorymodel = null;
		}
	}



	public void setChartData(Map<String, Object> data, boolean flag) {


		chart.setType("pie");
		chart.setThreeD(true);
		if (model == null) {
			model = new SimplePieModel();
		}
		Iterator<String> it = data.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			int value = 0;
			try {
				if (data.get(key) != null) {
					value = Integer.parseInt(data.get(key).toString());

				}
			} catch (Exception e) {
				Messagebox.show(key + ":请输入数字");
			}
			if (chart.isVisible()) {
				model.setValue(key, value);
				chart.setModel(model);
			}

		}
		if (flag) {
			this.model = null;

		}
	}

	public void onClickChart(ForwardEvent event) throws Exception{
		if(event.getOrigin().getTarget().getId().equals("chart")){
			// A chart click arrives as a MouseEvent carrying the clicked Area; a click outside
			// every area gives null and shows nothing.
			MouseEvent mouseEvent = (MouseEvent)event.getOrigin();
			Area area = (Area)mouseEvent.getAreaComponent();
			if(area != null){
			Messagebox.show(area.getTooltiptext());
			}
		}

		if(event.getOrigin().getTarget().getId().equals("flashchart")){

		}

	}

}
