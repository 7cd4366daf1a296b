/*
 * Shows every meeting held in the shared MeetingListSingleton table as one row of a read-only
 * Swing table, and lets the user create, delete, cancel or notify the selected meeting. Each
 * button handler reads the meeting key from column 0 of the selected row, looks the meeting up in
 * the shared table, acts on it and then rebuilds the grid through refreshTblMeetings. Showing the
 * window also rebuilds the grid, so changes made in the new-meeting frame appear when this frame
 * is shown again. Closing hides the frame and hands control back to an optional parent frame, or
 * disposes of it when there is none.
 */
package gui.meeting;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import meeting.MeetingConcrete;
import meeting.MeetingListSingleton;

import person.Person;

public class JFrmMeetings extends javax.swing.JFrame {

    /**
     * The model cast must come after initComponents, because only there is the table given its
     * DefaultTableModel subclass. Durations are formatted in GMT so that no local offset is added:
     * if getduration yields epoch milliseconds, 5,400,000 shows as 01:30. Start dates use the
     * default time zone.
     */
    public JFrmMeetings() {
        initComponents();
        tblMeetings = (DefaultTableModel)jTblMeetings.getModel();
        timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone (TimeZone.getTimeZone ("GMT"));
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }
    
    /**
     * JTable.getSelectedRow returns -1 when nothing is selected, so a false result means the
     * caller should stop; the user has already been warned by this dialog.
     */
    private boolean VerifyRowSelected (int rowIndex) throws HeadlessException {
        if (rowIndex == -1){
            JOptionPane.showMessageDialog(this,"No meeting selected","Warning",JOptionPane.WARNING_MESSAGE);
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Builds the components, wires each listener to its handler method, lays out the scroll pane
     * above one row of buttons, then centres the packed window on the screen.
     */
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jTblMeetings = new javax.swing.JTable();
        jBtnCreate = new javax.swing.JButton();
        jBtnDelete = new javax.swing.JButton();
        jBtnNotify = new javax.swing.JButton();
        jBtnCancel = new javax.swing.JButton();
        jBtnExit = new javax.swing.JButton();

        setTitle("Admin meetings");
        setResizable(false);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // The starting model holds one placeholder row whose first cell is an empty string.
        // refreshTblMeetings removes all rows before it adds meetings, so the placeholder
        // disappears the first time the window is shown.
        jTblMeetings.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"", null, null, null, null, null},
            },
            new String [] {
                "Meeting", "StartDate", "Duration", "Participants", "Owner", "Canceled"
            }
        ) {
            // Every column is read-only, so the grid changes only through refreshTblMeetings and
            // never through user edits.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection guarantees that getSelectedRow names the one row the handlers act on.
        jTblMeetings.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTblMeetings);

        jBtnCreate.setText("Create");
        jBtnCreate.setToolTipText("Creates a new meeting");
        jBtnCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCreateActionPerformed(evt);
            }
        });

        jBtnDelete.setText("Delete");
        jBtnDelete.setToolTipText("Deletes a meeting");
        jBtnDelete.setPreferredSize(new java.awt.Dimension(65, 23));
        jBtnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDeleteActionPerformed(evt);
            }
        });

        jBtnNotify.setText("Notify");
        jBtnNotify.setPreferredSize(new java.awt.Dimension(65, 23));
        jBtnNotify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnNotifyActionPerformed(evt);
            }
        });

        jBtnCancel.setText("Cancel");
        jBtnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCancelActionPerformed(evt);
            }
        });

        jBtnExit.setText("Exit");
        jBtnExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnExitActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jBtnExit, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnCreate)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnNotify, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBtnExit)
                    .addComponent(jBtnCreate)
                    .addComponent(jBtnDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBtnNotify, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBtnCancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The window is centred after pack so that getSize reports the real size; for example, a
        // 1920-pixel-wide screen and a 440-pixel window give x = (1920 - 440) / 2 = 740.
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        setLocation((screenSize.width-dialogSize.width)/2,    ((screenSize.height-dialogSize.height)/2));
    }

    /**
     * A JFrame hides on close by default, so windowClosed fires only after a dispose, including
     * the one made in closeAction; both events end in the same routine.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {                                  
        closeAction();
    }                                 

    private void formWindowClosing(java.awt.event.WindowEvent evt) {                                   
        closeAction();
    }                                  

    /**
     * This frame hides itself and passes itself as the parent, so the new-meeting frame can show
     * it again. Becoming visible again fires componentShown, which refreshes the grid. initCustom
     * runs only after the new frame has been made visible.
     */
    private void jBtnCreateActionPerformed(java.awt.event.ActionEvent evt) {                                           
        setVisible (false);
        JFrmNewMeeting frmNewMeeting = new JFrmNewMeeting();
        frmNewMeeting.setFrmParent(this);
        frmNewMeeting.setVisible (true);   
        frmNewMeeting.initCustom();
    }                                          

    private void jBtnExitActionPerformed(java.awt.event.ActionEvent evt) {                                         
        closeAction();
    }                                        

    /**
     * The table is rebuilt every time the window is shown, which is how changes made in the
     * new-meeting frame appear on return. Not on activation: closing a row's error dialog
     * activates the frame again, which would bring the next refresh and its dialogs, endlessly.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {                                     
        refreshTblMeetings();
    }                                    

    /**
     * Removes the selected meeting after a yes/no confirmation; any answer other than YES,
     * including closing the dialog, leaves everything as it was.
     */
    private void jBtnDeleteActionPerformed(java.awt.event.ActionEvent evt) {                                           
        try {
            int rowIndex = jTblMeetings.getSelectedRow();

            if (!VerifyRowSelected (rowIndex))
                return;

            String dicKey = (String) jTblMeetings.getValueAt(rowIndex, 0);

            int answer = JOptionPane.showConfirmDialog(this, "Confirm to delete Meeting " + dicKey, "Delete Meeting", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer != JOptionPane.YES_OPTION)
                return;

            Hashtable dicMeeting = MeetingListSingleton.getInstance();
            MeetingConcrete m = (MeetingConcrete)dicMeeting.get (dicKey);
            // deleteMeeting runs before the map entry is removed. If it throws, control jumps to
            // the catch and the meeting stays both in the shared table and on screen.
            m.deleteMeeting();
            dicMeeting.remove(dicKey);

            refreshTblMeetings();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,"Error deleting meeting: " + ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
        }
    }                                          

    /**
     * Cancelling keeps the meeting in the shared table and only changes its state; after the
     * refresh, its row shows "Canceled" in the last column.
     */
    private void jBtnCancelActionPerformed(java.awt.event.ActionEvent evt) {                                           
        try {
            int rowIndex = jTblMeetings.getSelectedRow();

            if (!VerifyRowSelected (rowIndex))
                return;

            String dicKey = (String) jTblMeetings.getValueAt(rowIndex, 0);

            int answer = JOptionPane.showConfirmDialog(this, "Confirm to cancel Meeting " + dicKey, "Cancel Meeting", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer != JOptionPane.YES_OPTION)
                return;

            Hashtable dicMeeting = MeetingListSingleton.getInstance();
            MeetingConcrete m = (MeetingConcrete)dicMeeting.get (dicKey);
            // A meeting that is already cancelled gets a warning and is not cancelled a second
            // time.
            if (m.isCanceled()) {
                JOptionPane.showMessageDialog(this,"Meeting already canceled","Warning",JOptionPane.WARNING_MESSAGE);
                return;
            }
            m.cancel();

            refreshTblMeetings();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,"Error to cancel meeting: " + ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
        }    
    }                                          

    /**
     * Unlike delete and cancel, notify asks for no confirmation. It does not refresh the grid
     * either, and a success message appears only if notifyMeeting returns without throwing.
     */
    private void jBtnNotifyActionPerformed(java.awt.event.ActionEvent evt) {                                           
        try {
            int rowIndex = jTblMeetings.getSelectedRow();

            if (!VerifyRowSelected (rowIndex))
                return;

            String dicKey = (String) jTblMeetings.getValueAt(rowIndex, 0);

            Hashtable dicMeeting = MeetingListSingleton.getInstance();
            MeetingConcrete m = (MeetingConcrete)dicMeeting.get (dicKey);
            m.notifyMeeting();

            JOptionPane.showMessageDialog(this,"Meeting notified","Notify meeting",JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,"Error notifying meeting: " + ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
        }  
    }                                          

    /**
     * Rebuilds the whole grid from the shared table. Rows are ordered by sorting the keys in their
     * natural order, so the keys must be mutually comparable; String keys sort lexically, placing
     * "M10" before "M2".
     */
    private void refreshTblMeetings() {
        Hashtable dicMeetings = MeetingListSingleton.getInstance();
        Vector vecKeys = new Vector (dicMeetings.keySet());
        Collections.sort(vecKeys);

        // Rows are removed from the last one to the first, so each removal leaves the indices of
        // the rows still to be removed unchanged.
        int nRows = tblMeetings.getRowCount();
        for (int i=nRows-1; i>=0; i--)
            tblMeetings.removeRow(i);

        // Each meeting is wrapped in its own try block. A meeting that fails to format is logged
        // and reported, its row is skipped, and the remaining meetings are still listed.
        for (String key : (Vector<String>)vecKeys) {
            try {
                Vector vecRow = new Vector();
                MeetingConcrete m = (MeetingConcrete)dicMeetings.get (key);

                // Values are added in the same order as the column headers: key, start, duration,
                // participants, owner, canceled flag.
                vecRow.add(key);
                vecRow.add (dateFormat.format (m.getstart()));
                vecRow.add (timeFormat.format (m.getduration()));
                String participants = "";
                // Every name is followed by ", ", so two participants Ann and Bob give "Ann, Bob,
                // ", and an empty participant list gives an empty cell.
                for (Person p : m.getparticipants())
                    participants = participants + p.getname() + ", ";
                vecRow.add(participants);           
                vecRow.add(m.getowner().getname());
                if (m.isCanceled())
                    vecRow.add("Canceled");
                else
                    vecRow.add("");

                tblMeetings.addRow(vecRow);
            } catch (Exception ex) {
                Logger.getLogger(JFrmMeetings.class.getName()).log(Level.SEVERE, null, ex);
                // The dialog's owner is the parent frame, which is null when the frame runs
                // standalone, so JOptionPane falls back to its default frame for positioning.
                JOptionPane.showMessageDialog(frmParent,"Error showing meetings","Error",JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Hides this frame and shows the parent instead of disposing of this one. With no parent, as
     * when started from main, the frame is disposed, which ends the program.
     */
    private void closeAction() {
        setVisible(false);
        if (frmParent == null)
            dispose();
        else
            frmParent.setVisible(true);
    }
    
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Run standalone, no parent is set, so Exit or closing the window disposes it in
                // closeAction.
                new JFrmMeetings().setVisible(true);
            }
        });
    }

    /**
     * Returns the frame that closeAction shows again, or null when none was set.
     */
    public JFrame getFrmParent() {
        return frmParent;
    }

    public void setFrmParent(JFrame frmParent) {
        this.frmParent = frmParent;
    }

    /**
     * The frame to show again when this one closes. It is null unless setFrmParent was called, and
     * null makes closeAction dispose of this frame instead.
     */
    private javax.swing.JFrame frmParent;
    /**
     * This is the same object as jTblMeetings' model, so the rows added and removed here are the
     * ones the table displays.
     */
    private DefaultTableModel tblMeetings;
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    private javax.swing.JButton jBtnCancel;
    private javax.swing.JButton jBtnCreate;
    private javax.swing.JButton jBtnDelete;
    private javax.swing.JButton jBtnExit;
    private javax.swing.JButton jBtnNotify;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable jTblMeetings;
}
