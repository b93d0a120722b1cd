/*
 * Shows the Sedona component space as a table of Modbus register addresses and register types. It
 * also lets the user copy a row as a ready-made Modbus client control point. Each load builds the
 * model from the space's root component and attaches a controller whose popup menu offers two copy
 * commands, plain and writable. A command reads the selected row's node, turns its address into a
 * decimal BFlexAddress and puts a numeric or boolean point carrying a matching proxy extension on
 * the clipboard. The point is named after the row's text.
 */
package com.zenvalia.sedona.ui;

import com.tridium.modbusCore.client.point.BModbusClientBooleanProxyExt;
import com.tridium.modbusCore.client.point.BModbusClientNumericProxyExt;
import com.tridium.modbusCore.client.point.BModbusClientProxyExt;
import com.tridium.modbusCore.datatypes.BFlexAddress;
import com.tridium.modbusCore.enums.BAddressFormatEnum;
import com.tridium.modbusCore.enums.BDataTypeEnum;
import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.Clipboard;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableController;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableNode;
import javax.baja.ui.treetable.TreeTableSubject;
import javax.baja.workbench.view.BWbView;

public class BModbusAddressView extends BWbView {
	@Override
	public Type getType() {
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BModbusAddressView.class);

	@Override
	protected void doLoadValue(BObject comp, Context context) throws Exception {
		BSedonaComponent sedComp = (BSedonaComponent) comp;
		// The controller supplies the popup menu with the copy commands.
		treetable = new BTreeTable(new model(sedComp), new controller());
		setContent(treetable);
	}

	BTreeTable treetable;

	/*************************************************************
	 * Tree Table node/model classes
	 *************************************************************/

	class model extends TreeTableModel {
		public model(BSedonaComponent sedComp) throws Exception {
			// The root is the space's root component, so every component in the space appears.
			root = new modbusAddressNode(this, sedComp.getComponentSpace().getRootComponent());
		}

		public String getColumnName(int j) {
			return colNames[j];
		}

		public int getColumnCount() {
			return 3;
		}

		public TreeTableNode getRoot(int j) {
			return (j == 0 ? root : null);
		}

		public int getRootCount() {
			return 1;
		}

		TreeTableNode root;

		final String[] colNames = {
				"Component/Slot",
				"Modbus Register Address (decimal)",
				"Modbus Register Type"
		};
	}

	class modbusAddressNode extends SedonaAddressNode {
		modbusAddressNode(TreeTableModel m, BComponent c) {
			super(m, c, true);
		}

		modbusAddressNode(TreeTableNode p, BComponent c, BIcon ic) {
			super(p, c, ic);
		}

		modbusAddressNode(TreeTableNode p, String t, int fs, BIcon ic) {
			super(p, t, fs, ic);
		}

		/**
		 * These factories make nodes built by the base class modbusAddressNode instances, so
		 * CopyCommand's instanceof check accepts them.
		 */
		TreeTableNode newNode(TreeTableNode p, BComponent c, BIcon ic) {
			return new modbusAddressNode(p, c, ic);
		}

		TreeTableNode newNode(TreeTableNode p, String t, int fs, BIcon ic) {
			return new modbusAddressNode(p, t, fs, ic);
		}

		public Object getValueAt(int col) {
			switch (col) {
			case 0:
				return getText();
			case 1:
				return getModbusAddress();
			case 2:
				return getRegisterType();
			}
			return null;
		}

		public Object getModbusAddress() {
			if(obj instanceof BSedonaComponent) return "";
			
			// Slots 100 and up pack compId into 5 bits and slotId-100 into 7, so a compId above 31 or
			// a slotId above 227 does not fit and is reported as "na".
			if(slotId>=100 && (compId>31 || slotId>227)) {
				return "na";
			} else {
				// Slots below 100 use 100 * compId + slotId, so component 12, slot 34 gives 1234.
				// Higher slots use 0xF000 | (compId << 7) | (slotId - 100), so component 3, slot
				// 105 gives 61440 + 384 + 5 = 61829.
				int modAddr = 100*compId + slotId;
				if(slotId >= 100) modAddr = 0xF000 | (compId<<7) | (slotId-100); 
			
				// Low-slot addresses above 0xFFFF, such as component 700 giving 70000 or more,
				// fall through to "na".
				if(modAddr <=0xFFFF) return String.valueOf(modAddr);
			}

			return "na";
		}

		public Object getRegisterType() {
			if(obj instanceof BSedonaComponent) return "";
			
			// The register type follows isNumeric, which is the same test CopyCommand uses to
			// choose a numeric or boolean point.
			if(isNumeric()) 
				return "Holding (numeric)";
			else
				return "Coil (boolean)";
		}
	}

	private class controller extends TreeTableController {
		/**
		 * The menu is the same for every row; each command checks the selection when it runs.
		 */
		protected BMenu makePopup(TreeTableSubject subject) {
			BMenu menu = new BMenu();
			menu.add(null, new CopyCommand(false, "Copy as modbus point"));
			menu.add(null, new CopyCommand(true, "Copy as modbus writable point"));
			return menu;
		}
	}

	private class CopyCommand extends Command {
		public CopyCommand(boolean isWritableIn, String n) { super(BModbusAddressView.this, n); isWritable = isWritableIn;	}
		public CommandArtifact doInvoke() throws Exception {
			// The clipboard is cleared first, so every early return below leaves it empty rather
			// than holding an earlier point.
			Clipboard.getDefault().setContents(null);

			int selectedRowIndex = treetable.getSelection().getRow();
			// Row indexes below 1, including a negative index, copy nothing.
			if (selectedRowIndex < 1) return null;

			TreeTableNode ttn = treetable.getTreeTableModel().rowToNode(selectedRowIndex);
			if (!(ttn instanceof modbusAddressNode)) return null;

			modbusAddressNode mbn = (modbusAddressNode) ttn;

			String mbAddr = (String) mbn.getModbusAddress();
			// Component rows give an empty address and copy nothing.
			if(mbAddr.isEmpty()) return null;
			
			BFlexAddress addr = new BFlexAddress();
			addr.setAddressFormat(BAddressFormatEnum.decimal);
			addr.setAddress(mbAddr);

			BControlPoint pt;
			BModbusClientProxyExt modbusExt;
			// Numeric rows get a numeric point with a signed-integer proxy, and other rows get a
			// boolean point. The menu entry decides whether the point is writable.
			if(mbn.isNumeric()) {
				if(isWritable)
					pt = new BNumericWritable();
				else
					pt = new BNumericPoint();
				modbusExt = new BModbusClientNumericProxyExt();
				((BModbusClientNumericProxyExt) modbusExt).setDataType(BDataTypeEnum.signedInteger);
			} else {
				if(isWritable)
					pt = new BBooleanWritable();
				else
					pt = new BBooleanPoint();
				modbusExt = new BModbusClientBooleanProxyExt();
			}
			modbusExt.setDataAddress(addr);
			pt.setProxyExt(modbusExt);
			// The point is wrapped in a Mark named after the row's column-0 text, so pasting it
			// creates a point with that name.
			Clipboard.getDefault().setContents(TransferEnvelope.make(new Mark(pt, (String) ttn.getValueAt(0))));
			return null;
		}
		
		/**
		 * Fixed when the menu entry is built: false for the plain copy, true for the writable
		 * copy.
		 */
		boolean isWritable;
	}
}
