package gui.user;

import env.Env;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import role.DefaultRole;
import role.Role;
import role.Supervisor;
import role.SystemAdministrator;
import role.SystemUser;

import user.User;

/**
 * Makes a name and one of the four roles the current user (Env), then brings the menu back.
 */
public class JFrmSelectUser extends javax.swing.JFrame {

    public JFrmSelectUser() {
        initComponents();
    }

    private void initComponents() {

        jLblName = new javax.swing.JLabel();
        jTxtName = new javax.swing.JTextField();
        jLblRole = new javax.swing.JLabel();
        jCmbRole = new javax.swing.JComboBox<>();
        jBtnSelect = new javax.swing.JButton();
        jBtnExit = new javax.swing.JButton();

        setTitle("Select user");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLblName.setText("Name");

        jLblRole.setText("Role");

        // The index of each role here is the index used by jBtnSelectActionPerformed.
        jCmbRole.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DefaultRole", "SystemUser", "Supervisor", "SystemAdministrator" }));

        jBtnSelect.setText("Select");
        jBtnSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnSelectActionPerformed(evt);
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
                    .addComponent(jLblName)
                    .addComponent(jTxtName, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(jLblRole)
                    .addComponent(jCmbRole, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jBtnExit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLblName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTxtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLblRole)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCmbRole, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBtnExit)
                    .addComponent(jBtnSelect))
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

    private void jBtnSelectActionPerformed(java.awt.event.ActionEvent evt) {
        String name = jTxtName.getText().trim();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this,"User name required","Warning",JOptionPane.WARNING_MESSAGE);
            return;
        }
        Role role;
        switch (jCmbRole.getSelectedIndex()) {
            case 1: role = new SystemUser(); break;
            case 2: role = new Supervisor(); break;
            case 3: role = new SystemAdministrator(); break;
            default: role = new DefaultRole();
        }
        Env.setUsrRole(new User(name, role));
        closeAction();
    }

    /**
     * Hides this frame and shows the parent, whose activation refreshes the current user.
     */
    private void closeAction() {
        setVisible(false);
        frmParent.setVisible(true);
    }

    public void setFrmParent(JFrame frmParent) {
        this.frmParent = frmParent;
    }

    private javax.swing.JFrame frmParent;
    private javax.swing.JButton jBtnExit;
    private javax.swing.JButton jBtnSelect;
    private javax.swing.JComboBox<String> jCmbRole;
    private javax.swing.JLabel jLblName;
    private javax.swing.JLabel jLblRole;
    private javax.swing.JTextField jTxtName;
}
