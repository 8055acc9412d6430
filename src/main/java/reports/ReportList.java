/*
 * Holds report entries. toString appends each entry's text followed by two newlines, so entries A
 * and B give "A\n\nB\n\n".
 */
package reports;


import entries.ReportEntry;

import java.util.ArrayList;

public final class ReportList {
  public ArrayList<ReportEntry> entries = new ArrayList<ReportEntry>();

  @Override
  public final String toString() {
    String str = "";
    for (ReportEntry entry : this.entries) {
      StringBuilder sb = new StringBuilder(str);
      sb.append(entry.toString());
      sb.append("\n\n");
      str = sb.toString();
    }
    return str;
  }
}
