package hsa2;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Class: FatalError
 * Description: To be used when recovery from an error is not possible
 * 
 */
class FatalError 
{
    public FatalError (String s)
    {
        this (s, null);
    } // FatalError constructor
    
    public FatalError (String s, JFrame f)
    {
        JOptionPane.showMessageDialog (f, s, "Fatal Error", JOptionPane.ERROR_MESSAGE);
        // Runs only after the modal dialog is dismissed, so this constructor never returns
        // normally.
        System.exit (1);
    } // FatalError constructor
} // FatalError Class
