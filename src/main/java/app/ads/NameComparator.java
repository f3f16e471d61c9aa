/*
 * Orders contacts by display name, ignoring case; the observer passed to the constructor is not
 * kept.
 */
package app.ads;

import app.dialer.core.Contact;

import java.util.Comparator;

public class NameComparator implements Comparator<Contact> {
  public NameComparator(ContactLoadObserver observer) {
  }

  @Override
  public int compare(Contact s1, Contact s2) {
    return s1.displayName.compareToIgnoreCase(s2.displayName);
  }
}
