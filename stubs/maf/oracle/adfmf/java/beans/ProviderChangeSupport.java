// Stand-in for the mobile framework's beans (the framework can't be had here): only what the
// generated mobile classes call. Used to compile generated mobile classes.
package oracle.adfmf.java.beans;

/**
 * Tells the framework that a collection a bean provides has changed.
 */
public class ProviderChangeSupport extends java.beans.PropertyChangeSupport {
    public ProviderChangeSupport(Object source) {
        super(source);
    }

    public void fireProviderRefresh(String property) {
        firePropertyChange(property, null, property);
    }
}
