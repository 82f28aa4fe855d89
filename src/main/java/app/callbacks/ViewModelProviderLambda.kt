/*
 * Packs many unrelated zero-argument callbacks into one Function0 class. invoke switches on
 * caseIndex and casts target and argument to the types that branch expects, so each index must be
 * paired with matching objects or a ClassCastException follows. The view model branches read a
 * view model store and creation extras from a holder, a fragment or its activity, and pass them
 * with a view model class to c_2.s. The other branches read HTTP/2 frames until the stream ends,
 * or build, refine and resolve type, annotation, scope and class nodes from resolver or
 * deserialization contexts.
 */
package app.callbacks

import app.actions.ExploreCategoryOwnerHolder
import app.actions.ExploreCategoryViewModel
import app.evvinix.search.EvviNixSearchOwnerHolder
import app.evvinix.search.HomeViewModel
import app.di.definitions.UnsupportedPropertyException
import quaroNia.DiagnoseViewModel
import quaroNia.HealthyPlantProvider
import quaroNia.ScanDetailProvider
import app.diagnosis.ui.DetailResultOwnerHolder
import app.diagnosis.ui.ResultViewModel
import app.ads.ComponentHolder
import app.explore.plants.PopularPlantsViewModel
import app.core3.MultiPurposeHolder
import app.home.WeatherViewModel
import app.miriLin.MiriLinOwnerHolder
import miriLin.MiriLinViewModel
import app.search.SearchPlantOwnerHolder
import app.search.SearchPlantViewModel

import annotationimpl.AnnotationEntryFormat
import annotations.AnnotationList
import builtinclasses.BuiltInsCustomizer
import builtinclasses.BuiltInsHolder
import builtinclasses.SyntheticInterfaceFactory
import builtinclasses.SyntheticMemberScope
import com.bumptech.glide.c_2

import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_search.EvviNixSearchFragment
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import com.nordevio.plant_identifier_diagnosis.ui.more.faq.faq_list.FaqListFragment
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment
import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment

import rendario.search.RendaRioOwnerHolder
import rendario.search.RendaRioViewModel

import deserialization.ArgumentTypeSupplier
import deserialization.DeserializationComponents
import deserialization.DeserializationOwner
import deserialized.DeserializedClassNode
import descriptors.AnnotatedNode
import descriptors.ClassKindValue
import descriptors.ClassNode
import descriptors.ClassResolution
import descriptors.ConstructorNode
import descriptors.DeclarationNode
import descriptors.FunctionNode
import descriptors.MemberNode
import descriptors.ModalityKind
import descriptorutil.DescriptorIds
import factories.ProjectionFactory
import fallbacks.MissingClassFactory
import http2.FrameReader
import http2.Http2Session

import java.io.IOException

import javamodel.JavaMemberSource
import javamodel.ParamSource
import javaresolve.ContextOwner
import javaresolve.ResolverComponents
import javaresolve.TypeParameterResolver
import javatypes.BuiltinTypeRef
import jvmnames.JvmDescriptors
import lambdas.IndexedLambda
import lazyjava.ClassMemberScope
import lazyjava.JavaClassNode
import lazyjava.PackageFragmentNode
import lazyjava.PackageMemberScope
import metadata.NameTable
import modules.SyntheticClassNode
import names.SimpleName
import netutil.Closeables
import projections.CollectionHelpers
import projections.ProjectionValue
import projections.VarianceKind
import proto.MemberProto
import proto.TypeProto
import qualifiers.QualifierMap
import refinement.RefinableConstructor
import refinement.TypeRefiner
import reflectimpl.FunctionLookup
import reflectimpl.SignatureMapper
import reflectimpl.TypeImpl
import reflectimpl.TypeLambda
import resolution.ResolverContext
import storage.StorageHandle
import typemarkers.TypeMarker
import types.LazyTypeRef
import types.RefinableType
import types.TypeArgument
import types.TypeRef
import valueclasses.ValueClasses

import viewmodel.FaqListHolder
import viewmodel.SettingsViewModel

/**
 * A [Function0] whose work is chosen by [caseIndex]; [target] and [argument]
 * carry the values the selected branch needs.
 */
class ViewModelProviderLambda(
  val caseIndex: Int,

  val target: Any?,

  val argument: Any?

) : Function0<Any?> {
  override operator fun invoke(): Any? {
    // Branch order does not matter because every index is a distinct constant. An index not listed
    // below, such as 29 or a negative value, runs the else branch, so it needs a
    // SearchPlantOwnerHolder and a SearchPlantFragment.
    return when (caseIndex) {
    1 -> {
      // The two-argument constructor stores the reader as target and the session as argument,
      // which is the reverse of its parameter order.
      val session = argument as Http2Session
      val reader = target as FrameReader
      try {
        // The first call passes true and must return true, so a stream that ends before its first
        // frame is reported as a missing SETTINGS preface. This object is handed to the reader
        // along with each call.
        if (!reader.nextFrame(true, this)) {
          throw IOException("Required SETTINGS preface not received")
        }
        // Reads frames until the reader returns false; the loop body is empty because all the work
        // happens inside nextFrame.
        while (reader.nextFrame(false, this)) {
        }
      } catch (e: IOException) {
        // An IOException, including the missing-preface one thrown above, closes the session with
        // the exception and ends the callback normally, so the caller never sees it.
        session.close(2, 2, e)
        Closeables.closeQuietly(reader)
        return Unit
      } catch (e: Throwable) {
        // Any other throwable closes the session without a cause and is rethrown once the reader
        // is closed.
        session.close(3, 3, null)
        Closeables.closeQuietly(reader)
        throw e
      }
      // Reached only when reading ended without any exception.
      session.close(1, 9, null)
      // The reader is closed quietly on each of the three exits, so a failure while closing cannot
      // replace the outcome chosen above.
      Closeables.closeQuietly(reader)
      Unit
    }
  2 -> {
    // The store comes from the holder's target while the extras come from the fragment, so the
    // view model is kept in that target's store.
    val viewModelStore = (argument as ExploreCategoryOwnerHolder).target.viewModelStore
    val fragment = target as ExplorePlantsByCategoryFragment
    val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
    val scope = c_2.m(fragment)
    // Returns whatever c_2.s yields for this class, store, extras and scope. The same pattern
    // repeats in the view model branches below, with only the class and owner types changing.
    c_2.s(ExploreCategoryViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, null)
  }
  3 -> {
    val viewModelStore = (argument as ComponentHolder).target.viewModelStore
    val fragment = target as PopularPlantsFragment
    val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
    val scope = c_2.m(fragment)
    c_2.s(PopularPlantsViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, null)
  }
  4 -> {
    // Unlike the other view model branches, both the store and the extras come from the activity,
    // so fragments of one activity share that store. requireActivity throws IllegalStateException
    // if the fragment is not attached.
    val activity = (argument as MultiPurposeHolder).target.requireActivity()
    val store = activity.viewModelStore
    val fragment = target as HomeFragment
    val extras = activity.defaultViewModelCreationExtras
    // The scope still comes from the HomeFragment itself, not from the activity.
    val scope = c_2.m(fragment)
    c_2.s(WeatherViewModel::class, store, extras, scope, null)
  }
  10 -> {
    val classFinder = ((target as ResolverContext).components as ResolverComponents).classFinder
    val packageName = (argument as PackageFragmentNode).javaPackage.fqName
    null
  }
  11 -> {
    val components = (target as ClassMemberScope).context.components as ResolverComponents
    val descriptor = (argument as kotlin.jvm.internal.y_2).c as MemberNode
    val resolverCache = components.resolverCache
    null
  }
  18 -> {
    val samClass = target as Class<*>
    val values = argument as Map<*, *>
    // Builds an annotation-style string. For class a.B with two entries, the result is "@a.B(",
    // then each entry formatted by AnnotationEntryFormat.entryToString separated by ", ", then
    // ")". An empty map still yields "@a.B()".
    buildString {
      append('@')
      // canonicalName is null for local or anonymous classes, and in that case the text null is
      // appended.
      append(samClass.canonicalName)
      values.entries.joinTo(this, ", ", "(", ")", transform = AnnotationEntryFormat.entryToString)
    }
  }
  26 -> {
    val holder = argument as RendaRioOwnerHolder
    val store = holder.target.viewModelStore
    val owner = target as RendaRioFragment
    val extras = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    c_2.s(RendaRioViewModel::class, store, extras, scope, null)
  }
  0 -> {
    val view = (argument as ViewModelSupplier).target.viewModelStore
    val owner = target as AddEditToDoFragment
    val creation = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    // Same store-from-holder, extras-from-fragment pattern, but the class passed is
    // PaywallAlertListener for an AddEditToDoFragment.
    c_2.s(PaywallAlertListener::class, view, creation, scope, null)
  }
  5 -> {
    val context = target as ResolverContext
    val components = context.components as ResolverComponents
    val ctx = argument as BuiltinTypeRef
    // Looks up the built-in class for the referenced primitive type in the module's built-ins and
    // returns that class's default type.
    val builtInClass = components.module.builtIns.getClassFor(ctx.primitiveType)
    builtInClass.getDefaultType()
  }
  6 -> {
    val coeffects = (target as DeserializationOwner).context
    val cFragment = (coeffects.components as DeserializationComponents).annotationLoader
    val allFragments = coeffects.nameTable as NameTable
    // The context's name table is passed along with the proto, so the annotations are loaded
    // against the same deserialization context.
    cFragment.loadAnnotations(argument as TypeProto, allFragments)
  }
  7 -> {
    val annotations = (argument as AnnotatedNode).annotations
    val p1Gn = target as ResolverContext
    val st = p1Gn.components as ResolverComponents
    // Reading value forces the lazy default qualifiers on first use. The result is those defaults
    // extended with the node's annotations.
    val guard = (p1Gn.defaultQualifiers as Lazy<*>).value as QualifierMap
    st.qualifierResolver.extendWith(guard, annotations)
  }
  8 -> {
    val p1Gn = target as ResolverContext
    val g = argument as AnnotationList
    val st = p1Gn.components as ResolverComponents
    val guard = (p1Gn.defaultQualifiers as Lazy<*>).value as QualifierMap
    // Same as case 7, except the annotation list comes in directly instead of being read from a
    // node.
    st.qualifierResolver.extendWith(guard, g)
  }
  9 -> {
    val real = (target as ContextOwner).context
    val toSubst = argument as ParamSource
    // Creates a new member scope over the owner's context for the given package source each time
    // the callback runs.
    PackageMemberScope(real, toSubst)
  }
  12 -> {
    val classNode = target as DeserializedClassNode
    val allFragments = (classNode.context.components as DeserializationComponents).annotationLoader
    val pl = argument as MemberProto

    (allFragments.loadMemberAnnotations(classNode.protoContainer, pl) as Iterable<*>).toList()
  }
  13 -> {
    val store = (argument as DetailResultOwnerHolder).target.viewModelStore
    val owner = target as DetailResultFragment
    val creation = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    c_2.s(ResultViewModel::class, store, creation, scope, null)
  }
  14 -> {
    val holder = (argument as LazyTypeRef).computation
    // Runs the lazy type's computation directly, then refines the resulting type with the refiner
    // held as target.
    val km = holder.invoke() as TypeMarker
    val predicate = target as TypeRefiner
    (km as RefinableType).refine(predicate) as TypeRef
  }
  15 -> {
    val predicate = target as RefinableConstructor
    // Reading value forces the lazy supertypes; a null list is treated as empty, which gives an
    // empty result.
    val raw = (predicate.supertypes as Lazy<*>).value as List<*>?
    (raw ?: emptyList<Any?>()).map { (it as RefinableType).refine(argument as TypeRefiner) }
  }
  16 -> {
    // Resolves the single constructor or function of the container whose name is argument and
    // whose mapped JVM signature equals the lookup's signature.
    val i0Qn = target as FunctionLookup
    val ownerClass = i0Qn.container
    val expectedName = argument as String
    val expectedDesc = i0Qn.signature
    // The name <init> selects constructors; any other name selects functions with that simple
    // name.
    val candidates = when (expectedName) {
      "<init>" -> ownerClass.getConstructorNodes().toList()
      else -> ownerClass.getFunctionsNamed(SimpleName.identifier(expectedName))
    }
    val matches = when (expectedName) {
      "<init>" -> candidates.filter { member ->
        val constructorNode = member as ConstructorNode
        // constructors of value classes are mapped to their static "constructor-impl" form
        val memberDesc = if (constructorNode.isPrimary() && ValueClasses.isValueClass(constructorNode.getContainingDeclaration())) {
          // For a value class primary constructor, the mapped signature must look like
          // constructor-impl(...)V; any other form throws IllegalArgumentException.
          val mapped = SignatureMapper.map(constructorNode).asString()
          if (!mapped.startsWith("constructor-impl") || !mapped.endsWith(")V")) {
            throw IllegalArgumentException("Invalid signature of $constructorNode: $mapped")
          }
          // !! throws NullPointerException if the containing declaration has no class id.
          val classId = DescriptorIds.classIdOf(constructorNode.getContainingDeclaration())!!
          // removeSuffix drops one trailing V and the class descriptor is appended instead. For
          // example, constructor-impl(I)V becomes constructor-impl(I) followed by the descriptor
          // built from the class id, and that string is compared with the expected signature.
          mapped.removeSuffix("V") + JvmDescriptors.fromInternalName(classId.asString())
        } else {
          SignatureMapper.map(constructorNode).asString()
        }
        memberDesc == expectedDesc
      }
      else -> candidates.filter { member ->
        SignatureMapper.map(member as FunctionNode).asString() == expectedDesc
      }
    }
    when {
      // Exactly one match is required; zero matches and several matches both throw.
      matches.size == 1 -> matches.single() as FunctionNode
      else -> {
        // With candidates, the message ends in a newline and then each candidate on its own line.
        // With no candidates, it ends in the text no members found.
        val membersSuffix = candidates.joinToString("\n") { it.toString() }.let { joined -> if (joined.isEmpty()) " no members found" else "\n$joined" }
        throw UnsupportedPropertyException("Function '$expectedName' (JVM signature: $expectedDesc) not resolved in $ownerClass:$membersSuffix")
      }
    }
  }
  17 -> {
    val predicate = target as TypeImpl
    val arguments = predicate.type.getArguments()
    when {
      arguments.isEmpty() -> emptyList<Any?>()
      else -> {
        // One lazy value is shared by all arguments. PUBLICATION mode lets concurrent first reads
        // each compute it, but only the first stored result is kept.
        val cachedMutator = lazy(LazyThreadSafetyMode.PUBLICATION, TypeLambda(predicate, 1))
        arguments.mapIndexed { index, item ->
          val tp = item as TypeArgument
          when {
            // Star projections carry no type, so they map to the shared STAR value without
            // building a TypeImpl.
            tp.isStarProjection() -> ProjectionValue.STAR
            else -> {
              val argType = tp.getType()
              // A null argument means no supplier for any element. Otherwise each element gets a
              // supplier bound to its index and to the shared lazy value.
              val mutator = when {
                (null == argument as Function0<*>?) -> null
                else -> ArgumentTypeSupplier(predicate, index, cachedMutator)
              }
              val elem = TypeImpl(argType, mutator)
              // Ordinal 0 maps to invariant, 1 to IN and 2 to OUT; any further ordinal throws
              // NoWhenBranchMatchedException.
              when (tp.getProjectionKind().ordinal) {
                0 -> ProjectionFactory.invariant(elem)
                1 -> ProjectionValue(VarianceKind.IN, elem)
                2 -> ProjectionValue(VarianceKind.OUT, elem)
                else -> throw NoWhenBranchMatchedException()
              }
            }
          }
        }
      }
    }
  }
  19 -> {
    val store = (argument as EvviNixSearchOwnerHolder).target.viewModelStore
    val owner = target as EvviNixSearchFragment
    val extras = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    c_2.s(HomeViewModel::class, store, extras, scope, null)
  }
  20 -> {
    val viewModelStore = (argument as FaqListHolder).target.viewModelStore
    val fragment = target as FaqListFragment
    val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
    val scope = c_2.m(fragment)
    c_2.s(SettingsViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, null)
  }
  21 -> {
    val holder = (argument as MiriLinOwnerHolder).target
    val store = holder.viewModelStore
    val frag = target as MiriLinFragment
    val extras = frag.defaultViewModelCreationExtras
    val scope = c_2.m(frag)
    c_2.s(MiriLinViewModel::class, store, extras, scope, null)
  }
  22 -> {
    val src = target as SyntheticInterfaceFactory
    val preBuilt = src.containerProvider
    val annos = src.module
    // The container provider is invoked with the module to get the declaration that will own the
    // interface.
    val clazz = preBuilt.invoke(annos) as DeclarationNode
    val modality = ModalityKind.ABSTRACT
    val visibility = ClassKindValue.INTERFACE
    // The interface gets a single supertype, the built-ins root type.
    val companion = CollectionHelpers.listOfOne(annos.builtIns.getRootType()) as Collection<*>
    val name = SyntheticInterfaceFactory.interfaceName
    val types = argument as StorageHandle

    // Construction and initialize are two separate steps because the member scope passed to
    // initialize needs the builder itself. The node is returned only after both steps.
    val builder = SyntheticClassNode(clazz, name, modality, visibility, companion, types)
    builder.initialize(SyntheticMemberScope(types, builder), emptySet<Any?>(), null)
    builder
  }
  23 -> {
    val property = target as BuiltInsHolder
    val returnType = property.getBuiltInsModule()
    // The IndexedLambda is built but not invoked here; when its work runs is left to the
    // customizer.
    val returnTypeAnnos = IndexedLambda(property, 24)
    val session = argument as StorageHandle

    BuiltInsCustomizer(returnType, session, returnTypeAnnos)
  }
  24 -> {
    val data = target as BuiltInsCustomizer
    val fqcn = data.getFactory().module
    val superClass = SyntheticInterfaceFactory.interfaceClassId
    val classId = data.getFactory().module
    val extReceiver = argument as StorageHandle
    // Finds the class with the synthetic interface class id in the factory's module, or creates it
    // through a MissingClassFactory over the storage handle, and returns its default type.
    ClassResolution.findOrCreate(fqcn, superClass, MissingClassFactory(extReceiver, classId)).getDefaultType()
  }
  25 -> {
    val propSym = target as JavaClassNode
    val outerP1Gn = propSym.context
    val st = outerP1Gn.components as ResolverComponents
    // Every component is read from the old context and passed into a new ResolverComponents, so
    // the copy is a distinct object built from the same parts.
    val k1 = st.storage
    val v = st.enhancementState
    val w = st.javaModuleResolver
    val b = st.classFinder
    val c = st.fileFinder
    val d = st.descriptorLoader
    val e = st.propagator
    val f = st.reporter
    val h = st.resolverCache
    val i = st.evaluator
    val j = st.sourceFactory
    val k = st.conversionResolver
    val l = st.moduleResolver
    val m = st.loopChecker
    val n = st.tracker
    val o = st.module
    val p = st.reflectionTypes
    val q = st.qualifierResolver
    val r = st.classesTracker
    val s = st.enhancement
    val t = st.settings
    val u = st.typeChecker
    val neu = ResolverComponents(k1, b, c, d, e, f, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w)
    val rhsF = outerP1Gn.qualifierSource
    val rhsG = outerP1Gn.typeParameterResolver as TypeParameterResolver
    // The new context reuses the old type parameter resolver and qualifier source.
    val neuOuter = ResolverContext(neu, rhsG, rhsF as Lazy<*>)
    val newJClass = propSym.getContainingDeclaration()
    val subst = argument as ClassNode
    val source = propSym.source
    // The new class node keeps the original containing declaration and source, and takes the
    // ClassNode from argument as its last constructor argument.
    JavaClassNode(neuOuter, newJClass, source, subst)
  }
  27 -> {
    // Cases 27 and 28 both request DiagnoseViewModel, from different holder and fragment types.
    val store = (argument as HealthyPlantProvider).target.viewModelStore
    val owner = target as DiagnoseHealthyPlantFragment
    val extras = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    c_2.s(DiagnoseViewModel::class, store, extras, scope, null)
  }
  28 -> {
    val store = (argument as ScanDetailProvider).target.viewModelStore
    val owner = target as DiagnoseScanDetailFragment
    val extras = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    c_2.s(DiagnoseViewModel::class, store, extras, scope, null)
  }
  else -> {
    val store = (argument as SearchPlantOwnerHolder).target.viewModelStore
    val owner = target as SearchPlantFragment
    val extras = owner.defaultViewModelCreationExtras
    val scope = c_2.m(owner)
    c_2.s(SearchPlantViewModel::class, store, extras, scope, null)
  }
}
  }

  /**
   * Binds case 11 with the scope as target and the ref as argument; the member parameter is not
   * stored.
   */
  constructor(scope: ClassMemberScope, member: JavaMemberSource, ref: kotlin.jvm.internal.y_2) : this(11, scope, ref)

  /**
   * Binds case 1, with the reader as target and the session as argument.
   */
  constructor(session: Http2Session, reader: FrameReader) : this(1, reader, session)
}
