// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The person at Workbench. Dialogs and choosers take the person's answers, in order, from a
 * queue that a test or the example fills first: a button (BDialog.OK, BDialog.YES ...), what the
 * person does in an open dialog (a Consumer of the dialog), or what a chooser picks (a file name,
 * an ord). With the queue empty the person closes the dialog.
 * Each dialog shown is noted: its title and its text.
 */
public final class Person
{
  /** The answers to give from now on; forgets earlier answers and what was seen. */
  public static synchronized void answers(Object... answers)
  {
    queue.clear();
    queue.addAll(Arrays.asList(answers));
    seen.clear();
  }

  /** The next answer, or null when none is left. */
  public static synchronized Object next() { return queue.pollFirst(); }

  /** What the dialogs showed, one line a dialog. */
  public static synchronized List<String> seen() { return new ArrayList<String>(seen); }

  public static synchronized void saw(String what) { seen.add(what); }

  private static final ArrayDeque<Object> queue = new ArrayDeque<Object>();
  private static final List<String> seen = new ArrayList<String>();

  private Person() {}
}
