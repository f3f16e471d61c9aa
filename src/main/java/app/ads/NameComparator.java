package app.ads;

import java.util.Comparator;

public class NameComparator implements Comparator{
  public NameComparator(ContactLoadObserver observer) {
  }

  @Override
  public int compare(Object a, Object b) {
    Contact s1 = (Contact) a;
    Contact s2 = (Contact) b;
    // Orders by name ignoring case; both names must be non-null.
    return s1.name.compareToIgnoreCase(s2.name);
  }
}
