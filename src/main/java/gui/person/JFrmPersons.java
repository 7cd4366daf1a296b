package gui.person;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import meeting.Meeting;

import person.Person;
import person.PersonConcrete;
import person.PersonListSingleton;

/**
 * Lists the persons of PersonListSingleton with how many meetings each owns and takes part in,
 * and creates and deletes persons; Person_ACAspect decides who may.
 */
public class JFrmPersons extends javax.swing.JFrame {

    public JFrmPersons() {
        initComponents();
        tblPersons = (DefaultTableModel)jTblPersons.getModel();
    }

    private boolean VerifyRowSelected (int rowIndex) throws HeadlessException {
        if (rowIndex == -1){
            JOptionPane.showMessageDialog(this,"No person selected","Warning",JOptionPane.WARNING_MESSAGE);
            return false;
        }
        else {
            return true;
        }
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTblPersons = new javax.swing.JTable();
        jBtnCreate = new javax.swing.JButton();
        jBtnDelete = new javax.swing.JButton();
        jBtnExit = new javax.swing.JButton();

        setTitle("Admin persons");
        setResizable(false);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jTblPersons.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Person", "Owns", "Participates"
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTblPersons.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jTblPersons);

        jBtnCreate.setText("Create");
        jBtnCreate.setToolTipText("Creates a new person");
        jBtnCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCreateActionPerformed(evt);
            }
        });

        jBtnDelete.setText("Delete");
        jBtnDelete.setToolTipText("Deletes a person");
        jBtnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDeleteActionPerformed(evt);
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
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jBtnExit, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnCreate)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnDelete)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBtnExit)
                    .addComponent(jBtnCreate)
                    .addComponent(jBtnDelete))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        setLocation((screenSize.width-dialogSize.width)/2,    ((screenSize.height-dialogSize.height)/2));
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        closeAction();
    }

    private void jBtnExitActionPerformed(java.awt.event.ActionEvent evt) {
        closeAction();
    }

    /**
     * The table is rebuilt every time the window is shown; not on activation (see JFrmMeetings).
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        refreshTblPersons();
    }

    /**
     * Construction and the setters are advised, so a role outside the SystemAdministrator
     * hierarchy throws before anything is stored.
     */
    private void jBtnCreateActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            String name = JOptionPane.showInputDialog(this, "Person name", "Create person", JOptionPane.QUESTION_MESSAGE);
            if (name == null)
                return;
            name = name.trim();
            if (name.isEmpty()) {
                JOptionPane.showMessageDialog(this,"Person name required","Warning",JOptionPane.WARNING_MESSAGE);
                return;
            }

            Person p = new PersonConcrete();
            p.setname(name);
            p.setowned(new ArrayList<Meeting>());
            p.setparticipate(new ArrayList<Meeting>());
            PersonListSingleton.getInstance().put(name, p);

            refreshTblPersons();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,"Error creating person: " + ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jBtnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            int rowIndex = jTblPersons.getSelectedRow();

            if (!VerifyRowSelected (rowIndex))
                return;

            String dicKey = (String) jTblPersons.getValueAt(rowIndex, 0);

            int answer = JOptionPane.showConfirmDialog(this, "Confirm to delete Person " + dicKey, "Delete Person", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer != JOptionPane.YES_OPTION)
                return;

            // Removal from the shared table only happens if deletePerson does not throw.
            Hashtable<String, Person> dicPersons = PersonListSingleton.getInstance();
            dicPersons.get(dicKey).deletePerson();
            dicPersons.remove(dicKey);

            refreshTblPersons();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,"Error deleting person: " + ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
        }
    }

    private void refreshTblPersons() {
        Hashtable<String, Person> dicPersons = PersonListSingleton.getInstance();
        Vector<String> vecKeys = new Vector<String>(dicPersons.keySet());
        Collections.sort(vecKeys);

        for (int i=tblPersons.getRowCount()-1; i>=0; i--)
            tblPersons.removeRow(i);

        for (String key : vecKeys) {
            try {
                Person p = dicPersons.get(key);
                Vector vecRow = new Vector();
                vecRow.add(key);
                vecRow.add(p.getowned().size());
                vecRow.add(p.getparticipate().size());
                tblPersons.addRow(vecRow);
            } catch (Exception ex) {
                Logger.getLogger(JFrmPersons.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(frmParent,"Error showing persons: " + ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void closeAction() {
        setVisible(false);
        frmParent.setVisible(true);
    }

    public void setFrmParent(JFrame frmParent) {
        this.frmParent = frmParent;
    }

    private javax.swing.JFrame frmParent;
    private DefaultTableModel tblPersons;
    private javax.swing.JButton jBtnCreate;
    private javax.swing.JButton jBtnDelete;
    private javax.swing.JButton jBtnExit;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTblPersons;
}
