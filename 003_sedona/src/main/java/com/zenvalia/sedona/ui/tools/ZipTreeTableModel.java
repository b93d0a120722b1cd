/*
 * Builds a three-column tree table that shows a zip's contents grouped into directories. populate
 * clears the single expanded root node, then addChild walks each item's slash-separated directory
 * path, creating directory nodes when they are first needed, and hangs a file node at the end of
 * that path. After all items are added, updateTreeTable(true) refreshes the view. Nodes report
 * their name in column 0, and file nodes give icon paths for the required and restore flags.
 */
package com.zenvalia.sedona.ui.tools;

import java.util.ArrayList;
import java.util.HashSet;

import javax.baja.gx.BImage;
import javax.baja.sys.BIcon;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.treetable.TreeTableCellRenderer;
import javax.baja.ui.treetable.TreeTableController;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableNode;

public class ZipTreeTableModel extends TreeTableModel
{

  @SuppressWarnings("serial")
  protected class Renderer extends TreeTableCellRenderer
  {
  }
  
  @SuppressWarnings("serial")
  protected class Controller extends TreeTableController
  {
  }
  
  /**
   * The root is created once here and expanded; populate reuses it by clearing its children.
   */
  public ZipTreeTableModel() {
    super();
    rootNode = new ZipTreeTableNode(this);
    rootNode.setExpanded(true);
  }


  @Override
  public TreeTableNode getRoot(int index)
  {
    // Only index 0 yields the root, which matches getRootCount returning 1.
    return ( index == 0 ) ? rootNode : null;
  }

  public int getRootCount() { return 1; }
  
  public int getColumnCount()
  {
    return 3;
  }

  public String getColumnName(int column)
  {
    // The column must be 0 to 2, since colNames has three entries.
    return colNames[ column ];
  }

  public BHalign getColumnAlignment(int column)
  {
    return  BHalign.center;
  }
  
  protected TreeTableCellRenderer getRenderer() { return renderer; }

  @Override
  protected TreeTableController getTableController() { return controller; }
  
  private TreeTableCellRenderer renderer = new Renderer();
  private TreeTableController controller = new Controller();

  
  final String[] colNames = new String[ ] { "File", "Required by App?", "Restore?" }; 
  final String yesIcon = "job/success.png";
  final String noIcon  = "job/failed.png";

  HashSet<String> imageSet = new HashSet<String>();
  /**
   * Static, so every model shares one folder and one file image.
   */
  private static BImage dirImage = BImage.make(BIcon.std("folder.png"));
  private static BImage fileImage = BImage.make(BIcon.std("file.png"));

  private ZipTreeTableNode rootNode;

  private ZipTreeTableNode saxNode;
  private ZipTreeTableNode sabNode;
  private ZipTreeTableNode scodeNode;
  
  void populate( ArrayList<PutAppWithFilesV2.ZipItem> zipContents ) 
  {
    rootNode.removeChildren();
    
    for( PutAppWithFilesV2.ZipItem item : zipContents )
      addChild( item );
    
    updateTreeTable(true);
  }
  
  void addChild( PutAppWithFilesV2.ZipItem zipItem )
  {    
    ZipTreeTableNode dirNode = rootNode;
    
    // walk (and create as needed) the directory nodes along the item's path
    String[] dirs = zipItem.getDirectory().split( "/" );
    // An empty directory splits to {""}, so the item goes straight under the root. For "a/b" the
    // walk goes root, then a, then b, creating any missing level.
    if( !dirs[ 0 ].isEmpty() )
      for( int i = 0; i < dirs.length; i++ )
        dirNode = dirNode.findChildDirectory( dirs[ i ] );
    
    dirNode.addChild( zipItem );
  }

  
  protected class ZipTreeTableNode  extends TreeTableNode
  {
    
    ZipTreeTableNode[] children = new ZipTreeTableNode[ 0 ];   

    /**
     * Linear search by name among this node's children, creating and appending a new directory
     * node if none matches.
     */
    private ZipTreeTableNode findChildDirectory( String name )
    {
      for( int i = 0; i < children.length; i++ )
        if( children[ i ].name.equals( name ) )
          return children[ i ];
      
      return addChildDirectory( name );
    }
    

    private ZipTreeTableNode addChildDirectory( String name )
    {
      // Each add copies into an array one longer, so children keep their insertion order.
      ZipTreeTableNode[] nodes = new ZipTreeTableNode[ children.length + 1 ];
      System.arraycopy( children, 0, nodes, 0, children.length );
      nodes[ children.length ] = new ZipTreeTableNode( this, name );
      children = nodes;
      return children[ children.length - 1 ];
    }

    private ZipTreeTableNode addChild( PutAppWithFilesV2.ZipItem item )
    {
      ZipTreeTableNode[] nodes = new ZipTreeTableNode[ children.length + 1 ];
      System.arraycopy( children, 0, nodes, 0, children.length );
      nodes[ children.length ] = new ZipTreeTableNode( this, item );
      children = nodes;
      return children[ children.length - 1 ];
    }
    
    private PutAppWithFilesV2.ZipItem item = null;

    private String name = "root";
    public ZipTreeTableNode( TreeTableModel model )   //root
    {
      super( model );
    }

    public ZipTreeTableNode( ZipTreeTableNode parent, String dir )   //dir
    {
      super( parent );
      name = dir;
    }

    public ZipTreeTableNode( ZipTreeTableNode parent, PutAppWithFilesV2.ZipItem zipItem)
    {
      super( parent );
      item = zipItem;      
      name = zipItem.getFileName();
    }

    
    public BImage getIcon()
    {
      return isDirectory() ? dirImage : fileImage;
    }

    @Override
    public int getChildCount() { return children.length; }

    @Override
    public TreeTableNode getChild( int i ) { return children[ i ]; }
    
    @Override
    public Object getValueAt(int column)
    {  
      switch( column )
      {
      
        case 0: return name;  
      
        // Directories show nothing. A file shows "check.png" only when its item is required.
        case 1: return isDirectory() ? "" : ( item.getRequired() ? "check.png" : "" ); 
        
        // Unlike column 1, a file always shows an icon here, either yes or no depending on the
        // restore flag.
        case 2: return isDirectory() ? "" : ( item.getRestore() ? yesIcon : noIcon );
        
        default:  return null;
      }
    }

    /**
     * Any node without an item counts as a directory, including the root.
     */
    public boolean isDirectory() { return item == null; }

    /**
     * Only the children array is replaced. The node's own name and item stay as they were.
     */
    public void removeChildren()
    {
      children = new ZipTreeTableNode[ 0 ];
    }
  }
}
