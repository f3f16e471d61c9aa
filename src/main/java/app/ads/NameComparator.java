package app.ads;

import app.dialer.core.Contact;

import java.util.Comparator;

public class NameComparator implements Comparator{
  public NameComparator(ContactLoadObserver observer) {
  }

  @Override
  public int compare(Object a, Object b) {
    Contact s1 = (Contact) a;
    Contact s2 = (Contact) b;
    // Orders by name ignoring case; both names must be non-null.
    return s1.displayName.compareToIgnoreCase(s2.displayName);
  }
}
