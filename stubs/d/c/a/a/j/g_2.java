// Stand-in for the chart library's ViewPortHandler (the stand-in chart draws nothing, so it holds nothing).
package d.c.a.a.j;

public class g_2 {
}
