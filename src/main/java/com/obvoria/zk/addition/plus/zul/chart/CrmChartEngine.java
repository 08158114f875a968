/*
 * Empty JFreeChartEngine subclass that ChartView installs on its chart.
 */
package com.obvoria.zk.addition.plus.zul.chart;

import org.zkoss.zkex.zul.impl.JFreeChartEngine;

public class CrmChartEngine extends JFreeChartEngine
{
}
