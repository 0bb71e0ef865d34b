/*
 * Models a statement as a title pair, an ordered list of blocks, a list of references and a
 * Retraction. Each Block subclass sets type in its constructor (ClassicBlock 0, SimpleArrayBlock
 * 1, MultiArrayBlock 2), so readers can switch on type and cast; a plain Block keeps 0, the same
 * as TYPE_CLASSIC, yet has no listElements.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class Statement implements Serializable
{
	public static final int      TYPE_CLASSIC      = 0;

	public static final int      TYPE_ARRAY_SIMPLE = 1;

	public static final int      TYPE_ARRAY_MULTI  = 2;

	public String                titre_nomproduit  = "";

	public String                titre_ref         = "";

	public ArrayList<Block>      blocs             = new ArrayList<Block>();

	public ArrayList<Reference2> renvois           = new ArrayList<Reference2>();

	public Retraction            retraction        = new Retraction();

	public static class Block implements Serializable
	{
		public Block()
		{
		}

		public int      type             = 0;

		public Boolean  dblEnCours       = null;

		public String   titre            = "";

		public boolean	isExpendable	 = false;

		public boolean  isExpended       = false;

	}

	public static final class ClassicBlock extends Block
	{
		public ClassicBlock()
		{
			type = TYPE_CLASSIC;
		}

		public ArrayList<DetailField> listElements = new ArrayList<DetailField>();
	}

	public static final class SimpleArrayBlock extends Block
	{
		public SimpleArrayBlock()
		{
			type = TYPE_ARRAY_SIMPLE;
		}

		/**
		 * Headers and rows are separate lists; nothing checks that a row has as many cells as
		 * there are headers.
		 */
		public ArrayList<String>                   headers = new ArrayList<String>();

		public ArrayList<ArrayList<DetailField>>   rows    = new ArrayList<ArrayList<DetailField>>();
	}

	public static final class MultiArrayBlock extends Block
	{
		public MultiArrayBlock()
		{
			type = TYPE_ARRAY_MULTI;
		}

		public ArrayList<TableSection>    multipleRows = new ArrayList<TableSection>();
	}

	public static class TableSection implements Serializable
	{
		public String                      header   = null;

		public String                      subtitle = null;

		/**
		 * Each entry is one row of cells under this section's header and subtitle, which start
		 * null, unlike the empty-string defaults elsewhere in the class.
		 */
		public ArrayList<ArrayList<DetailField>>   values   = new ArrayList<ArrayList<DetailField>>();
	}

	public static class Reference2 implements Serializable
	{
		public String ref     = "";

		public String libelle = "";
	}

}
