/*
 * Records undoable edits of a project node as Swing StateEdits and sends them through an
 * UndoableEditSupport into one UndoManager, which is also handed to the singleton undo and redo
 * commands. Each postEdit first ends the previous edit, so its after-state is the latest backup of
 * getProjectNode(). It then creates a new AStateEdit and posts it. Snapshots are Hashtable entries
 * keyed by a Long timestamp, and restoreState passes the stored node to restoreAfterUndoOrRedo.
 */
package ch.velrerex.jALib.undo;

import ch.velrerex.jALib.commands.ACommandRedo;
import ch.velrerex.jALib.commands.ACommandUndo;
import ch.velrerex.jALib.project.dao.ADefaultProjectNode;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

public class AUndoRedoModel implements StateEditable {

    private UndoableEditSupport mUndoableEditSupport = new UndoableEditSupport(this);

    private UndoManager mUndoManager = null;

    private StateEdit mLastStateEdit = null;
    /**
     * Becomes true once mLastStateEdit has been ended, so endLastEdit ends each edit at most once;
     * postLastEdit sets it back to false for the new edit.
     */
    private boolean mIsLastStateEditEnded = false;

    private ADefaultProjectNode mLastStateProjectNode = null;

    public AUndoRedoModel() {
        mUndoManager = new UndoManager();

        ACommandUndo undoCommand = ACommandUndo.getInstance();
        undoCommand.setUndoManager(mUndoManager);
        undoCommand.setEnabled(false);
        ACommandRedo redoCommand = ACommandRedo.getInstance();
        redoCommand.setUndoManager(mUndoManager);
        redoCommand.setEnabled(false);

        // The manager listens to the support, so every edit posted through the support is added to
        // the manager.
        mUndoableEditSupport.addUndoableEditListener(mUndoManager);
    }

    public ADefaultProjectNode getProjectNode() {
      return null;
    }

    public void restoreAfterUndoOrRedo(ADefaultProjectNode object) {
    }

    public void endLastEdit(){
      try {
        // The backup is taken before end() because StateEdit.end() calls storeState, which saves
        // mLastStateProjectNode as the edit's after-state; any exception is only printed.
        mLastStateProjectNode= (ADefaultProjectNode)getProjectNode().createBackupForUndoing();
        if(!mIsLastStateEditEnded && mLastStateEdit!=null){
          mLastStateEdit.end();
          mIsLastStateEditEnded =true;
        }
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }

    public void postEdit() {
      try {
        endLastEdit();

        mLastStateEdit = new AStateEdit(this);

        postLastEdit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void postEdit(String pPresentationNameKey) {

      try {
        endLastEdit();
        mLastStateProjectNode = (ADefaultProjectNode)getProjectNode().createBackupForUndoing();

        mLastStateEdit = new AStateEdit(this, pPresentationNameKey);
        postLastEdit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void postEdit(String pPresentationNameKey, String pPresentationValue) {

      try {
        endLastEdit();
        mLastStateProjectNode = (ADefaultProjectNode)getProjectNode().createBackupForUndoing();

        mLastStateEdit= new AStateEdit(this, pPresentationNameKey, pPresentationValue);
        postLastEdit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void postLastEdit(){
      mUndoableEditSupport.postEdit(mLastStateEdit);
      // Marks the edit just posted as open, so the next endLastEdit will end it.
      mIsLastStateEditEnded = false;

      // When an UndoManager accepts a new edit it drops every edit that could still be redone, so
      // redo is normally disabled after a post.
      ACommandUndo.getInstance().setEnabled(mUndoManager.canUndo());
      ACommandRedo.getInstance().setEnabled(mUndoManager.canRedo());
    }

    public void restartEditing() {
      mUndoManager.discardAllEdits();
      mLastStateProjectNode = null;
      mLastStateEdit = null;
      mIsLastStateEditEnded = false;

      ACommandUndo.getInstance().setEnabled(false);
      ACommandRedo.getInstance().setEnabled(false);
    }

    public void storeState(Hashtable<Object,Object> state){
      try {
        long timestamp = System.currentTimeMillis();
        // The current time in milliseconds is the key; it is boxed to a Long, which restoreState
        // casts back.
        state.put(timestamp, mLastStateProjectNode);
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }

    public void restoreState(Hashtable<?, ?> state){
        long timestamp = 0L;
        Enumeration<?> keys = state.keys();
        // Only the first key the enumeration yields is used. With an empty table, the lookup of 0L
        // finds nothing and nothing is restored.
        if(keys.hasMoreElements()) timestamp = ((Long)keys.nextElement()).longValue();
        ADefaultProjectNode pn = (ADefaultProjectNode)state.get(timestamp);
        if(pn!=null){
          restoreAfterUndoOrRedo(pn);
        }
    }
}
