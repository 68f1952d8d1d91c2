// Stand-in for the mobile framework's beans (the framework can't be had here): only what the
// generated mobile classes call. Used to compile generated mobile classes.
package oracle.adfmf.java.beans;

/**
 * Keeps a bean's listeners and tells them of its property changes.
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport {
    public PropertyChangeSupport(Object source) {
        super(source);
    }
}
